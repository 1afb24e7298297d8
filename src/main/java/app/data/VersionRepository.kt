/*
 * Declares suspend operations for loading, saving and deleting library items, documents and their
 * versions. Only syncVersions has a body, and it is built from save and remove.
 */
package app.data

import app.db.entity.MediaEntity
import app.db.entity.MediaVersionLink
import app.model2.CoverLoadingStatus
import app.model2.DocumentVersion
import ui.library.LibraryItem

interface VersionRepository {
    suspend fun load(): List<LibraryItem>
    suspend fun updateStatus(id: Long, status: CoverLoadingStatus)

    suspend fun syncVersions(
        newVersions: List<DocumentVersion>,
        dbVersions: List<DocumentVersion>
    ) {
        // Save finishes before remove starts, so an exception from save means remove is never
        // reached.
        save(newVersions)
        remove(dbVersions)
    }

    suspend fun save(versions: List<DocumentVersion>)
    suspend fun upsertDocument(document: MediaEntity)
    suspend fun upsertVersion(document: MediaVersionLink)
    suspend fun remove(versions: List<DocumentVersion>)
    suspend fun loadVersion(id: Long): DocumentVersion?
    suspend fun deleteVersion(id: Long)
    suspend fun deleteDocument(id: Long)
}
