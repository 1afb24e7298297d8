/*
 * Runs once per process to set up crash reporting, keep itself and its context in static fields,
 * load the user preferences and start the app's services. The preferences are read once, blocking,
 * and then kept current in a StateFlow that the application scope collects. getSelectedLanguage
 * works out the UI language from the app locale, then the system locale, then English.
 */
package de.peltetro.lookup

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import app.data2.ContentApi
import app.datastore.UserPreferences
import app.di.BaseApplication
import android.content.Context
import app.debug.CoroutineDebugHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.peltetro.lookup.service.ServiceInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AppCompatDelegate
import app.datastore.UiLanguage
import java.util.Locale
import javax.inject.Inject

@dagger.hilt.android.HiltAndroidApp
class LookUpApplication : BaseApplication() {

    companion object {

        /**
         * Set in onCreate; reading it before then throws UninitializedPropertyAccessException, as
         * does reading instance.
         */
        lateinit var applicationContext: Context

        /** The running application, set when it is created. */
        lateinit var instance: LookUpApplication

        /**
         * Reads the same field as appContext() below.
         */
        val appContext: Context get() = applicationContext

        fun appContext(): Context = applicationContext

        fun get(): LookUpApplication = instance
    }

    @Inject
    lateinit var getUserPreferencesUseCase: de.peltetro.lookup.domain.settings.UserPreferencesUseCase
    @Inject
    lateinit var applicationScope: CoroutineScope
    @Inject
    lateinit var notificationRepository: ContentApi
    @Inject
    @get:JvmName("readerAuthManagerField")
    lateinit var readerAuthManager: app.reader.auth.ReaderAuthManager
    /**
     * Assigned in onCreate and holds the latest preferences from then on.
     */
    lateinit var stateFlow: StateFlow<UserPreferences>

    override fun onCreate() {
        super.onCreate()
        // Firebase starts from its init provider before this; a host that starts no providers gets it here.
        com.google.firebase.FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // The class-name prefix makes this assignment write the companion's field rather than the
        // inherited Context.applicationContext, which is read-only.
        LookUpApplication.applicationContext = this
        instance = this

        CoroutineDebugHelper.init(this)

        // Blocks the main thread until the first preferences arrive, so the flow below starts from
        // real values and not from a default.
        val initialPreferences = runBlocking { getUserPreferencesUseCase().first() }

        // Eagerly starts collecting at once in applicationScope and keeps going for as long as
        // that scope lives, even with no subscribers.
        stateFlow = getUserPreferencesUseCase()
            .stateIn(applicationScope, SharingStarted.Eagerly, initialPreferences)

        // Runs only after stateFlow has been assigned.
        ServiceInitializer.initialize(this)
    }

    fun getReaderAuthManager(): app.reader.auth.ReaderAuthManager = readerAuthManager

    /** The app's language: the one chosen in the app, else the system's when the app offers it, else English. */
    fun getSelectedLanguage(): SelectedLanguage {
        // An empty application locale list gives null at index 0. With no app language set, the
        // system language is used, and ENGLISH when the default lookup yields nothing for that
        // code.
        val appLanguage = AppCompatDelegate.getApplicationLocales()[0]?.language
            ?.let { UiLanguage.getByLanguageCodeOrNull(it) }
        return SelectedLanguage(
            appLanguage ?: UiLanguage.getByLanguageCodeOrDefault(Locale.getDefault().language, UiLanguage.ENGLISH)
        )
    }

    /** The language settings the screens send to the back end. */
    val settings: SelectedLanguage get() = getSelectedLanguage()

    class SelectedLanguage(val uiLanguage: UiLanguage) {
        val code: String get() = uiLanguage.languageCode
        // Returns the same value as code.
        val language: String get() = uiLanguage.languageCode
    }
}
