// Stand-in for Firebase's binding to its session service under Robolectric, the app's host here: the host runs no
// bound services and answers a binding made before a test registers one with no service at all, and Firebase binds
// from its background start at any time. Here the session client is connected, on the main looper, to a messenger
// that takes its messages and drops them. robolectric.properties registers this.
package stubs.host

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "com.google.firebase.sessions.SessionLifecycleServiceBinderImpl")
class ShadowSessionLifecycleServiceBinder {

    @Implementation
    fun bindToService(callback: Messenger, serviceConnection: ServiceConnection) {
        val main = Handler(Looper.getMainLooper())
        val service = ComponentName(RuntimeEnvironment.getApplication(), "com.google.firebase.sessions.SessionLifecycleService")
        // Nothing is bound, unlike Firebase; this handler drops every message.
        main.post { serviceConnection.onServiceConnected(service, Messenger(main).binder) }
    }
}
