package de.peltetro.lookup

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What Android does for the app and Robolectric leaves out, for the tests that open an activity: a bound
 * service answers (Robolectric runs no services and hands Firebase's session client a null binder, whose
 * thread then fails and Crashlytics ends the process): here a messenger takes the session messages.
 */
object AppHost {

    private const val SESSION_SERVICE = "com.google.firebase.sessions.SessionLifecycleService"

    /** The app's activity with Hilt's ViewModel factory, as the screens get their ViewModels from it. */
    fun viewModelProvider(): ViewModelProvider {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, SESSION_SERVICE), Messenger(Handler(Looper.getMainLooper())).binder
        )
        val activity = Robolectric.buildActivity(
            NotificationsDialogActivity::class.java, NotificationsDialogActivity.createIntent(app, "")
        ).setup().get()
        return ViewModelProvider(activity)
    }

    inline fun <reified T : ViewModel> viewModel(): T = viewModelProvider()[T::class.java]
}
