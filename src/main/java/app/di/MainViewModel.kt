package app.di

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.ConfigSource
import app.data2.LinkHandler
import app.data2.PreferenceStore
import app.data2.ProgressStore
import app.data2.AnalyticsEvent
import app.datastore.ThemeMode
import app.datastore.UserPreferences
import de.peltetro.lookup.domain.settings.UserPreferencesUseCase as GetUserPreferencesUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Global application [ViewModel] that surfaces the user preferences to the app
 * theme, loads the purchases and keeps the client state in sync.
 */
@HiltViewModel
public class MainViewModel @Inject constructor(
    getUserPreferencesUseCase: GetUserPreferencesUseCase,
    private val deepLinksRepository: LinkHandler,
    private val appStateRepository: PreferenceStore,
    private val purchasesRepository: ProgressStore,
    clientStateRepository: ConfigSource,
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

    init {
        viewModelScope.launch {
            // loadProgress finishes before config observation starts. collect suspends for as long
            // as the flow emits, so code placed after it in this block would wait on that.
            purchasesRepository.loadProgress()
            // Consecutive equal configs are not saved again.
            clientStateRepository.observeConfig()
                .distinctUntilChanged()
                .collect(clientStateRepository::saveConfig)
        }
    }

    /**
     * Attempt to process a deep link using [LinkHandler]
     */
    public fun onDeepLink(uri: Uri) {
        viewModelScope.launch {
            val url = uri.toString().replace("#", "%23")

            val uriQueryLink = Uri.parse(url)
                .getQueryParameter("link")
            // Without a "link" query parameter, the incoming uri itself is processed.
            val link = (uriQueryLink?.let { Uri.parse(uriQueryLink) } ?: uri)

            deepLinksRepository.processLink(
                link, true,
            )
        }
    }

    /**
     * Log the main app launched event
     */
    public fun reportAppLaunch() {
        viewModelScope.launch {
            appStateRepository.trackEvent(AnalyticsEvent.APP_LAUNCHED)
        }
    }
}
