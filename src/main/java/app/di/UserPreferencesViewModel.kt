package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datastore.ThemeMode
import app.datastore.UserPreferences
import app.domain.GetUserPreferencesUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * [ViewModel] that surfaces the user preferences to the app theme.
 */
public class UserPreferencesViewModel(
    getUserPreferencesUseCase: GetUserPreferencesUseCase,
) : ViewModel() {

    /**
     * Exposed [StateFlow] of [UserPreferences] data that's transformed into a [ThemeMode]
     * that the UI can use to update the application theme
     */
    public val userPreferences: StateFlow<ThemeMode> = getUserPreferencesUseCase()
        .map(UserPreferences::themeMode)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ThemeMode.SYSTEM,
        )
}
