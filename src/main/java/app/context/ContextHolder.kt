/*
 * Keeps the latest Context in a volatile field and pushes each new one to every registered
 * listener; clearContext drops it without notifying anyone.
 */
package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {
    @Volatile
    private var context: Context? = null
    private val listeners = CopyOnWriteArraySet<ContextListener>()

    fun addListener(listener: ContextListener) {
        // A listener added late receives the current context at once, before it joins the set.
        context?.let {
            listener.onContextChanged(it)
        }
        listeners += listener
    }

    fun clearContext() {
        context = null
    }

    fun setContext(newContext: Context) {
        context = newContext
        for (listener in listeners) {
            listener.onContextChanged(newContext)
        }
    }
}
