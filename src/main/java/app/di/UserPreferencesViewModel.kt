package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datastore.ThemeMode
import app.datastore.UserPreferences
import de.peltetro.lookup.domain.settings.UserPreferencesUseCase as GetUserPreferencesUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * [ViewModel] that surfaces the user preferences to the app theme.
 */
@HiltViewModel
public class UserPreferencesViewModel @Inject constructor(
    getUserPreferencesUseCase: GetUserPreferencesUseCase,
) : ViewModel() {

    /**
     * Exposed [StateFlow] of [UserPreferences] data that's transformed into a [ThemeMode]
     * that the UI can use to update the application theme
     */
    public val userPreferences: StateFlow<ThemeMode> = getUserPreferencesUseCase()
        .map { it.themeMode }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ThemeMode.SYSTEM,
        )
}
