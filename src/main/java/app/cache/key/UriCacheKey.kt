/*
 * Turns a Uri into a cache key string. android.resource URIs get the serialized current
 * configuration appended, so each configuration caches separately, while other schemes use the
 * plain URI text.
 */
package app.cache.key

import android.content.ContentResolver
import android.net.Uri
import options.ContextProvider
import util.ConfigurationSerializer

class UriCacheKey : CacheKeyGenerator {
    /**
     * The cast is unchecked, so data that is not a Uri throws ClassCastException here.
     */
    override fun getKey(data: Any, contextProvider: ContextProvider): String =
        buildKey(data as Uri, contextProvider)

    fun buildKey(uri: Uri, contextProvider: ContextProvider): String {
        // Resource URIs resolve differently per configuration, so the configuration is part of the key
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            uri.toString() +
                "-" +
                ConfigurationSerializer.serialize(contextProvider.context.resources.configuration)
        } else {
            uri.toString()
        }
    }
}
