package menu

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** State of the menu tab: whether the menu is shown or was closed by the reader. */
@HiltViewModel
class MenuViewModel @Inject constructor() : ViewModel() {

    private val menuOpen = MutableStateFlow(true)

    val isMenuOpen: StateFlow<Boolean> = menuOpen.asStateFlow()

    fun onMenuOpened() {
        menuOpen.value = true
    }

    fun onMenuDismissed() {
        menuOpen.value = false
    }
}
