/*
 * Creates scopes whose SupervisorJob keeps one child's failure from cancelling its siblings,
 * running on the given dispatcher.
 */
package app.scope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object ScopeProvider {
    fun createScope(defaultDispatcher: CoroutineDispatcher): CoroutineScope {
        return CoroutineScope(SupervisorJob() + defaultDispatcher)
    }
}
