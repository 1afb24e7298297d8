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

class LookUpApplication : BaseApplication() {

    companion object {

        lateinit var applicationContext: Context
    }

    lateinit var getUserPreferencesUseCase: de.peltetro.lookup.domain.settings.UserPreferencesUseCase
    lateinit var applicationScope: CoroutineScope
    lateinit var notificationRepository: ContentApi
    lateinit var readerAuthManager: app.reader.auth.ReaderAuthManager
    lateinit var stateFlow: StateFlow<UserPreferences>

    override fun onCreate() {
        super.onCreate()
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        LookUpApplication.applicationContext = this

        CoroutineDebugHelper.init(this)

        val initialPreferences = runBlocking { getUserPreferencesUseCase().first() }

        stateFlow = getUserPreferencesUseCase()
            .stateIn(applicationScope, SharingStarted.Eagerly, initialPreferences)

        ServiceInitializer.initialize(this)
    }
}
