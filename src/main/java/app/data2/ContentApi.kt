package app.data2

import app.model2.DocumentVersion
import kotlinx.coroutines.flow.Flow
import app.db.entity.VersionVariantEntity
import app.domain.result.Result
import app.model2.Document3 as Document
import app.model2.DocumentVersionWithPages
import app.model2.LastHtmlPosition as DocumentProgress
import kotlinx.coroutines.flow.map

/**
 * Implementers only supply observeDocuments; observePages derives from it. For example, document A
 * with versions [favorite with default variant, favorite without one] and document B with
 * [non-favorite] gives one version. No matching version gives an empty list.
 */
interface ContentApi {

    /**
     * Sets the listener for content synchronization events.
     * @param listener The listener for content synchronization events.
     */
    fun setListener(listener: ContentListener?)

    /**
     * Listener interface for receiving content synchronization events.
     */
    interface ContentListener {

        /**
         * Called when the content synchronization status has changed.
         * @param isSyncing True if the content synchronization is in progress, false otherwise.
         */
        suspend fun onSyncChanged(isSyncing: Boolean): Boolean
    }

    /**
     * Observes a document.
     * @param documentId The id of the document to retrieve.
     */
    fun observeDocument(documentId: Long): Flow<DocumentVersion?>

    /**
     * The result is nullable, so callers must handle a null return as well as a deleted document's
     * versions and pages.
     */
    suspend fun deleteDocument(id: Long): DocumentVersionWithPages?

    /**
     * Observes all documents.
     * @return A Flow that emits lists of Document objects.
     */
    fun observeDocuments(): Flow<List<Document>>

    /**
     * Observes a document version.
     *
     * @param documentId The id of the document to retrieve.
     * @param versionId The id of the document version to retrieve.
     * @param format The format of the document version to retrieve.
     * @return A Flow that emits a DocumentVersion object, or null if not found.
     */
    fun observeVersion(
        documentId: Long,
        versionId: Long,
        format: Long
    ): Flow<Boolean>

    /**
     * Observes a version offset.
     * @param documentId The id of the document to retrieve the version offset for.
     * @param versionId The id of the version to retrieve the offset for.
     * @param offset The offset of the version to retrieve.
     */
    fun observeVersionOffset(
        documentId: Long,
        versionId: Long,
        offset: Long
    ): Flow<Boolean>

    /**
     * Saves the last position of a document.
     * @param documentId The id of the document to update.
     * @param position The last position of the document.
     */
    suspend fun saveProgress(documentId: Long, position: DocumentProgress)

    /**
     * Save the last spine index of a document
     * @param documentId The id of the document to update.
     * @param spineIndex The last spine index of the document.
     */
    suspend fun saveSpineIndex(documentId: Long, spineIndex: Int): Result<String>

    /**
     * Saves an offset of a document.
     * @param documentId The id of the document to update.
     * @param offset The offset to save.
     */
    suspend fun saveOffset(documentId: Long, offset: Int)

    /**
     * Saves the last page (spine index) read in a version.
     * @param id The id of the version.
     * @param progress The page index.
     */
    suspend fun updateSpineIndex(id: Long, progress: Int)

    /**
     * The parameter order is versionId then documentId, the reverse of the other methods. Both are
     * Long, so a swapped call still compiles and queries the wrong ids.
     */
    fun observeOffset(
        versionId: Long,
        documentId: Long
    ): Flow<List<Long>>

    /**
     * Emits null as well as documents, so collectors must handle the nullable value on every
     * emission.
     */
    fun observeDocumentPages(documentId: Long): Flow<Document?>

    /**
     * Emits the versions of all documents that are favorites and have a default type variant.
     */
    fun observePages(): Flow<List<DocumentVersion>> =
        observeDocuments().map { documents ->
            documents.flatMap { document ->
                document.versions.filter { version -> version.isFavorite && version.hasDefaultTypeVariant() }
            }
        }

    /**
     * Applies the visibility flag to the given pages.
     */
    suspend fun filterVisiblePages(pages: List<Long>, visibleOnly: Boolean)

    /**
     * Returns a flow that contains the last saved HTML position for the given document.
     */
    fun observeSpine(
        documentId: Long,
        position: Long
    ): Flow<List<Long>>

    /**
     * Returns a flow that contains all documents.
     */
    fun observeAllDocuments(): Flow<List<Document?>>

    /**
     * Observes the document with the given id.
     */
    fun observeDocumentById(id: Long): Flow<Document?>

    /**
     * Clears the cache.
     */
    suspend fun clearCache(): Result<Unit>

}
