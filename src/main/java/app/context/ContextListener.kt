package app.context

import android.content.Context

/** Told by [ContextHolder] about the context it holds, at once when registered and on every change. */
fun interface ContextListener {
    fun onContextChanged(context: Context)
}
