/*
 * Offers three theme modes and exposes the saved one as a StateFlow mapped from the user
 * preferences. The flow is collected eagerly in viewModelScope and holds null until the first
 * preferences arrive. selectTheme writes through AppDao in a coroutine and does not set the flow
 * itself, so the new choice shows up only when the preferences flow emits it.
 */
package ui.theme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.AppDao
import app.datastore.ThemeMode
import dagger.hilt.android.lifecycle.HiltViewModel
import de.peltetro.lookup.domain.settings.UserPreferencesUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The app's theme: the ones to choose from, the chosen one (from the user preferences), and the choice. */
@HiltViewModel
class ThemesViewModel @Inject constructor(
    getUserPreferencesUseCase: UserPreferencesUseCase,
    private val userPreferencesRepository: AppDao,
) : ViewModel() {

    /**
     * Fixed order for the picker: system, light, dark.
     */
    val themes: List<ThemeMode> = listOf(ThemeMode.SYSTEM, ThemeMode.LIGHT, ThemeMode.DARK)

    /**
     * Eager sharing starts collecting when the view model is created, so a value can be ready
     * before the screen subscribes; null means not loaded yet.
     */
    val selectedThemeFlow: StateFlow<ThemeMode?> = getUserPreferencesUseCase()
        .map { it.themeMode }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun selectTheme(theme: ThemeMode) {
        // The save runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch { userPreferencesRepository.saveSetting(theme) }
    }
}
