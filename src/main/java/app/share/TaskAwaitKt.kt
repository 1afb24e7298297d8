/*
 * Suspends until a Play services Task completes, then returns its result or throws its exception,
 * or a CancellationException when the task failed without one.
 */
package app.share

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun <T> Task<T>.await(): T = suspendCoroutine { cont ->
    addOnCompleteListener { task ->
        if (task.isSuccessful) {
            cont.resume(task.result)
        } else {
            cont.resumeWithException(task.exception ?: CancellationException("Task was cancelled"))
        }
    }
}
