package app.layout

// Items are considered equal if they have the same key.
abstract class KeyedCache(open val key: Any) {
    private val cache = mutableMapOf<Any, Any>()

    /**
     * Equality and hashCode depend on key alone; cached entries never affect them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyedCache) return false

        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
