package app.cache.key

import options.ContextProvider

/** Makes the memory-cache key of an image request's data. */
interface CacheKeyGenerator {
    /** The key of [data] under the request's [contextProvider]. */
    fun getKey(data: Any, contextProvider: ContextProvider): String
}
