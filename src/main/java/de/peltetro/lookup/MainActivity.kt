/*
 * Hosts the main Compose UI and links it to the app's preferences, deep links and Play services.
 * URIs from the launch intent and from later intents go to MainViewModel. The night mode follows
 * the preferences flow while the activity is started. The app locale is set to the system language
 * when none is usable, and Play services are checked on every resume. Two Hilt entry points expose
 * the view-model factories for this activity's component.
 */
package de.peltetro.lookup

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.getValue
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import annotations.AnnotationsViewModel
import app.bookmarks.BookmarksViewModel
import app.datastore.ThemeMode
import app.datastore.UiLanguage
import app.di.MainViewModel
import app.media.MediaLibraryViewModel
import app.reader.model.PdfPageViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.peltetro.lookup.service.getSystemLanguage
import app.tableofcontents.TableOfContentsViewModel
import app.theme.AppTheme
import app.ui.AppRoot
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import overview.OverviewViewModel
import reader.widget.PlayAudioPopupViewModel as PlayAudioViewModel
import kotlinx.coroutines.launch
import app.reader.auth.ReaderAuthManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.components.ActivityComponent
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : BaseActivity() {

    @Inject
    lateinit var readerAuthManager: ReaderAuthManager

    /**
     * Scoped to this activity, so it survives recreation such as rotation.
     */
    private val viewModel: MainViewModel by viewModels()

    private fun applyThemeMode(themeMode: ThemeMode) {
        val mode = when (themeMode) {
            ThemeMode.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
        }
        AppCompatDelegate.setDefaultNightMode(mode)
        // Applies the new mode to this activity now; this may recreate it.
        delegate.applyDayNight()
    }

    private fun checkPlayServices() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
        // Runs on every resume, so the user is prompted again each time the activity comes back
        // while services are still unavailable.
        if (resultCode != ConnectionResult.SUCCESS) {
            googleApiAvailability.makeGooglePlayServicesAvailable(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Recreation keeps the same intent, so this guard stops one deep link from being handled
        // twice.
        intent.data?.let { uri ->
            if (savedInstanceState == null) {
                viewModel.onDeepLink(uri)
            }
        }

        // Removes any dimming of the content behind the window.
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_DIM_BEHIND
        )

        setContent {
            val themeMode by viewModel.userPreferences.collectAsStateWithLifecycle()
            AppTheme(themeMode = themeMode) {
                AppRoot()
            }
        }

        // Night mode is set at the AppCompat level here, apart from the Compose theme above, so
        // views and dialogs outside Compose follow it too.
        collectThemeState()

        // Reported once per fresh launch, not again after recreation.
        if (savedInstanceState == null) {
            viewModel.reportAppLaunch()
        }

        applySystemLocale()
    }

    private fun applySystemLocale() {
        val currentAppLocale = AppCompatDelegate.getApplicationLocales()[0]?.language
        val currentLanguage = currentAppLocale?.let { UiLanguage.getByLanguageCodeOrNull(it) }
        // Runs when no app locale is set or its language code is not matched. Setting the locales
        // can recreate the activity.
        if (currentLanguage == null) {
            val systemLang = getSystemLanguage(this)
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(systemLang.languageCode))
        }
    }

    private fun collectThemeState() {
        lifecycleScope.launch {
            // Collection is cancelled at stop and starts again at each start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.userPreferences.collect { themeMode ->
                    applyThemeMode(themeMode)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Each new URI goes to the auth manager and then to the deep-link handler. The launch
        // intent in onCreate reaches only the deep-link handler, and no saved-state guard applies
        // here.
        intent.data?.let(readerAuthManager::onRedirect)
        intent.data?.let { uri -> viewModel.onDeepLink(uri) }
    }

    override fun onResume() {
        super.onResume()
        checkPlayServices()
    }

    /**
     * Provides the view model factories used by the screens.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface ComponentProvider {
        /**
         * The get...Component methods return the same factory types as the ...Factory methods
         * below. For example, getHistoryComponent and annotationsViewModelFactory both return
         * AnnotationsViewModel.ViewModelFactory.
         */
        fun getSearchComponent(): PdfPageViewModel.AssistedFactory
        fun getHistoryComponent(): AnnotationsViewModel.ViewModelFactory
        fun getAboutComponent(): MediaLibraryViewModel.Factory
        fun getSettingsComponent(): BookmarksViewModel.AssistedFactory
        fun getNotificationComponent(): PlayAudioViewModel.AssistedFactory
        fun getOnboardingComponent(): OverviewViewModel.AssistedFactory
        fun getSyncComponent(): TableOfContentsViewModel.Factory
        fun annotationsViewModelFactory(): AnnotationsViewModel.ViewModelFactory
        fun bookmarksViewModelFactory(): BookmarksViewModel.AssistedFactory
        fun mediaLibraryViewModelFactory(): MediaLibraryViewModel.Factory
        fun overviewViewModelFactory(): OverviewViewModel.AssistedFactory
        fun tocViewModelFactory(): TableOfContentsViewModel.Factory
    }

    /** The factory of the PDF pages' view models (`app/reader/PDFPager`). */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface ViewModelFactoryProvider {
        /**
         * Same factory type as getSearchComponent above.
         */
        fun getPdfPageViewModelFactory(): PdfPageViewModel.AssistedFactory
    }
}
