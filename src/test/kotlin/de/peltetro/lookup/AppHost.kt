package de.peltetro.lookup

import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/**
 * What Android does for the app and Robolectric leaves out, for the tests that open an activity: a bound
 * service answers (Robolectric runs no services and hands Firebase's session client a null binder, whose
 * thread then fails and Crashlytics ends the process): here a messenger takes the session messages.
 */
object AppHost {

    private const val SESSION_SERVICE = "com.google.firebase.sessions.SessionLifecycleService"

    /** Starts the back-end stand-in on a free port and points the app at it (`lookup.api.url`). */
    fun startBackend(): BackendStub =
        BackendStub.start(port = 0).also { System.setProperty("lookup.api.url", it.baseUrl) }

    fun stopBackend(backend: BackendStub) {
        System.clearProperty("lookup.api.url")
        backend.stop()
    }

    /** Lets a messenger take Firebase's session-service messages; call before an activity starts. */
    fun bindSessionService() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, SESSION_SERVICE), Messenger(Handler(Looper.getMainLooper())).binder
        )
    }

    /**
     * The app's activity with Hilt's ViewModel factory, as the screens get their ViewModels from it; [arguments]
     * go into the intent, where the ViewModels' SavedStateHandle reads a route's arguments.
     */
    fun viewModelProvider(arguments: Intent.() -> Unit = {}): ViewModelProvider {
        bindSessionService()
        val app = RuntimeEnvironment.getApplication()
        val intent = NotificationsDialogActivity.createIntent(app, "").apply(arguments)
        val activity = Robolectric.buildActivity(NotificationsDialogActivity::class.java, intent).setup().get()
        return ViewModelProvider(activity)
    }

    inline fun <reified T : ViewModel> viewModel(): T = viewModelProvider()[T::class.java]
}
