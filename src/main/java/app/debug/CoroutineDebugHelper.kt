package app.debug

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineName

/**
 * Turns on the coroutine debug mode (coroutine names in thread names and stack traces) in debuggable builds.
 */
object CoroutineDebugHelper {

    private var enabled = false

    fun init(context: Context) {
        enabled = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (enabled) {
            System.setProperty("kotlinx.coroutines.debug", "on")
        }
    }

    suspend fun logCoroutine() {
        if (enabled) {
            Log.d("CoroutineDebugHelper", "${coroutineContext[CoroutineName]?.name} on ${Thread.currentThread().name}")
        }
    }
}
