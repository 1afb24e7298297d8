package ui.theme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.AppDao
import app.datastore.ThemeMode
import app.datastore.UserPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The theme choices of the menu: follow the system, light or dark. MainActivity applies the saved one. */
@HiltViewModel
class ThemesViewModel @Inject constructor(
    private val userPreferencesRepository: AppDao,
) : ViewModel() {

    val themes: List<ThemeMode> = listOf(ThemeMode.SYSTEM, ThemeMode.LIGHT, ThemeMode.DARK)

    @Suppress("UNCHECKED_CAST")
    val selectedThemeFlow: StateFlow<ThemeMode?> =
        (userPreferencesRepository.observeCount() as Flow<UserPreferences>)
            .map { it.themeMode }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun selectTheme(theme: ThemeMode) {
        viewModelScope.launch {
            userPreferencesRepository.saveSetting(theme)
        }
    }
}
