/*
 * Holds five mutable maps, each pairing a FileIdVersionKey with a nullable Deferred for one kind
 * of HTML data: descriptor, table of contents, page words, tag words and page breaks.
 */
package app.flow

import kotlinx.coroutines.Deferred

data class DocumentFilesCache(
    val htmlDescriptorMap: MutableMap<DocumentFilesCache.FileIdVersionKey, Deferred<*>?> = mutableMapOf(),
    val htmlTocMap: MutableMap<DocumentFilesCache.FileIdVersionKey, Deferred<*>?> = mutableMapOf(),
    val htmlPageWordsMap: MutableMap<DocumentFilesCache.FileIdVersionKey, Deferred<*>?> = mutableMapOf(),
    val htmlTagWordsMap: MutableMap<DocumentFilesCache.FileIdVersionKey, Deferred<*>?> = mutableMapOf(),
    val htmlPageBreaksMap: MutableMap<DocumentFilesCache.FileIdVersionKey, Deferred<*>?> = mutableMapOf()
) {
    /**
     * As a data class, it compares and hashes on both versionId and fileId. Two keys match only
     * when both fields are equal.
     */
    data class FileIdVersionKey(
        val versionId: Long,
        val fileId: String
    )
}
