package de.peltetro.lookup

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What Android does for the app and Robolectric leaves out, for the tests that open an activity: a bound
 * service gets its real binder (Robolectric hands a null one to Firebase's session client, whose thread
 * then fails and Crashlytics ends the process).
 */
object AppHost {

    private const val SESSION_SERVICE = "com.google.firebase.sessions.SessionLifecycleService"

    /** The app's activity with Hilt's ViewModel factory, as the screens get their ViewModels from it. */
    fun viewModelProvider(): ViewModelProvider {
        val app = RuntimeEnvironment.getApplication()
        @Suppress("UNCHECKED_CAST")
        val sessions = Class.forName(SESSION_SERVICE) as Class<Service>
        val service = Robolectric.buildService(sessions).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, SESSION_SERVICE), service.onBind(Intent(app, sessions))
        )
        val activity = Robolectric.buildActivity(
            NotificationsDialogActivity::class.java, NotificationsDialogActivity.createIntent(app, "")
        ).setup().get()
        return ViewModelProvider(activity)
    }

    inline fun <reified T : ViewModel> viewModel(): T = viewModelProvider()[T::class.java]
}
