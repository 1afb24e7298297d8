/*
 * Routes set membership checks and removals to subclass hooks, rejecting any element that is not a
 * Map.Entry before a hook is called.
 */
package app.collection

abstract class EntrySetBase : AbstractMutableSet<Any?>() {
    /**
     * Final, so subclasses customise matching only through matchesEntry and cannot skip the type
     * check.
     */
    final override fun contains(element: Any?): Boolean {
        return element is Map.Entry<*, *> && containsEntry(element)
    }

    fun containsEntry(element: Map.Entry<*, *>): Boolean {
        return matchesEntry(element);
    }

    abstract fun matchesEntry(entry: Map.Entry<*, *>): Boolean

    final override fun remove(element: Any?): Boolean {
        return element is Map.Entry<*, *> && removeEntry(element)
    }

    abstract fun removeEntry(entry: Map.Entry<*, *>): Boolean
}
