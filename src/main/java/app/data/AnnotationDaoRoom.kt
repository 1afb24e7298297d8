/*
 * Room data-access interface for the annotation tables. Room generates each annotated method. The
 * methods with bodies chain generated calls under @Transaction, so a failure rolls back the
 * earlier steps. Flow results re-emit whenever a table they read changes, while suspend methods
 * run once. Annotations link to places through annotation_places.annotationUuid and to folders
 * through the annotationFoldersToAnnotations junction. Most reads take a SyncState and either
 * match it exactly or exclude it.
 */
package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import annotation.placed.AnnotationAttachment
import annotation.placed.AnnotationEntity
import annotation.placed.AnnotationFolderEntity
import annotation.placed.AnnotationPlaceEntity
import annotation.placed.AnnotationToAnnotationFolderEntity
import annotation.placed.AnnotationType
import annotation.placed.AnnotationWithFoldersEntity
import annotation.placed.PlacedAnnotation
import annotation.placed.PlacedAnnotationWithAttachments
import app.model2.SyncState
import kotlinx.coroutines.flow.Flow

/**
 * Annotations, their places, attachments and folders (`annotations`, `annotation_places`, `annotation_attachments`,
 * `annotationFolders`, `annotationFoldersToAnnotations`), as [AnnotationDaoImpl] implements them.
 * (`AnnotationDao.kt` holds an older draft whose queries name columns the schema does not have.)
 */
@Dao
interface AnnotationDao {
    @Transaction
    @Query("SELECT * FROM annotations WHERE syncState = :state")
    suspend fun getAnnotationsUuidsByStatus(state: SyncState): List<AnnotationWithFoldersEntity>

    /**
     * A place with no matching annotation gets NULL in every annotations column, and NULL fails
     * any comparison. A filter on such a column therefore drops that place despite the LEFT JOIN.
     */
    @Transaction
    @Query("SELECT * FROM annotation_places LEFT JOIN annotations ON annotation_places.annotationUuid = annotations.uuid WHERE versionId = :versionId AND annotationType = :type AND syncState != :state")
    fun getBookmarkAnnotationForVersion(versionId: Long, type: AnnotationType, state: SyncState): Flow<List<PlacedAnnotationWithAttachments>>

    /** Deletes annotation places by their uuids. */
    @Query("DELETE FROM annotation_places WHERE annotationPlaceUuid IN (:uuids)")
    suspend fun deleteAnnotationsByUuids(uuids: Array<String>)

    /**
     * REPLACE deletes a row with a conflicting key and inserts the new one, so a re-inserted
     * folder is overwritten whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFolders(folders: Array<AnnotationFolderEntity>)

    /**
     * Counts rows in any other state and emits a new count after each change to annotations, e.g.
     * three annotations with one in :state emit 2.
     */
    @Query("SELECT COUNT(*) FROM annotations WHERE syncState != :state")
    fun nonSyncedAnnotationsCount(state: SyncState): Flow<Int>

    /** Updates folders. */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertPlaces(places: Array<AnnotationFolderEntity>)

    /** Deletes every annotation, place, attachment and folder. */
    @Transaction
    suspend fun clearAnnotationFolders() {
        // Each step reads every row of one table and deletes them by uuid. Because all steps share
        // one transaction, a failure later restores the earlier deletes.
        // getAnnotationsUuidsForDeletion returns every attachment.
        deleteAttachmentsByUuids(getAnnotationsUuidsForDeletion().map { it.uuid }.toTypedArray())
        // getFolderCount returns every place, so this step clears annotation_places.
        deleteAnnotationsByUuids(getFolderCount().map { it.uuid }.toTypedArray())
        deleteAnnotations(getAllAnnotations().map { it.uuid }.toTypedArray())
        // getFolderUuidsByUuids is the folder delete, so annotationFolders is cleared last.
        getFolderUuidsByUuids(getAllAnnotationFolders().map { it.uuid }.toTypedArray())
    }

    @Query("SELECT COUNT(*) FROM annotationFolders WHERE syncState != :state")
    fun nonSyncedAnnotationFoldersCount(state: SyncState): Flow<Int>

    /** The annotations that are in folder [uuid] and in no other folder. */
    @Query("SELECT annotationUuid FROM annotationFoldersToAnnotations WHERE annotationFolderUuid = :uuid AND annotationUuid IN (SELECT annotationUuid FROM annotationFoldersToAnnotations GROUP BY annotationUuid HAVING COUNT(annotationFolderUuid) = 1)")
    suspend fun deleteAnnotationAttachment(uuid: String): List<String>

    /** The annotations with the given uuids. */
    @Query("SELECT * FROM annotations WHERE uuid IN (:list)")
    suspend fun deleteAnnotationPlaces(list: Array<String>): List<AnnotationEntity>

    /** Every attachment. */
    @Query("SELECT * FROM annotation_attachments")
    suspend fun getAnnotationsUuidsForDeletion(): List<AnnotationAttachment>

    /**
     * The page range is inclusive, e.g. a place from page 4 to 6 matches pages 4, 5 and 6 but not
     * 7. The LEFT JOIN behaves as in getBookmarkAnnotationForVersion.
     */
    @Transaction
    @Query("SELECT * FROM annotation_places LEFT JOIN annotations ON annotation_places.annotationUuid = annotations.uuid WHERE versionId = :id AND (pageFromIndex <= :page AND pageToIndex >= :page) AND annotationType = :type AND syncState != :syncState")
    fun getBookmarkAnnotationFromPage(id: Long, page: Int, type: AnnotationType, syncState: SyncState): Flow<List<PlacedAnnotationWithAttachments>>

    /**
     * Places keep their own state column, annotationPlaceSyncState, apart from the annotations'
     * syncState; only the uuids of exact matches return.
     */
    @Query("SELECT annotationPlaceUuid FROM annotation_places WHERE annotationPlaceSyncState = :syncState")
    suspend fun getAnnotationsUuidsForSyncState(syncState: SyncState): List<String>

    /** Stores an annotation and puts it into [folders]. */
    @Transaction
    suspend fun saveAnnotationsForBook(annotationEntity: AnnotationEntity, folders: List<AnnotationFolderEntity>) {
        // The annotation is written first, then its folder links, in one transaction; REPLACE
        // overwrites a stored annotation with the same key.
        insertAnnotations(arrayOf(annotationEntity))
        // Writes one junction row per folder, and an empty list adds no links. Links already
        // stored for the annotation stay, unlike in updateAnnotationWithFolders.
        insertAnnotationAttachments(folders.map { AnnotationToAnnotationFolderEntity(annotationEntity.uuid, it.uuid) }.toTypedArray())
    }

    @Query("SELECT * FROM annotation_attachments WHERE syncState = :syncState")
    suspend fun getAttachmentsCountByStatus(syncState: SyncState): List<AnnotationAttachment>

    @Query("SELECT * FROM annotationFolders WHERE syncState = :syncState")
    suspend fun getPlacesCountByStatus(syncState: SyncState): List<AnnotationFolderEntity>

    /** Every annotation place. */
    @Query("SELECT * FROM annotation_places")
    suspend fun getFolderCount(): List<AnnotationPlaceEntity>

    /**
     * An empty array yields an empty IN list, which SQLite treats as matching nothing.
     */
    @Query("DELETE FROM annotations WHERE uuid IN (:uuids)")
    suspend fun deleteAnnotations(uuids: Array<String>)

    /**
     * INNER JOIN drops places without an annotation. No sync-state filter applies, so rows in
     * every state are returned.
     */
    @Transaction
    @Query("SELECT * FROM annotation_places INNER JOIN annotations ON annotation_places.annotationUuid = annotations.uuid WHERE versionId = :id AND (pageFromIndex <= :page AND pageToIndex >= :page) AND annotationType = :type")
    fun getAllGraphicAnnotationForPage(id: Long, page: Int, type: AnnotationType): Flow<List<PlacedAnnotationWithAttachments>>

    @Query("SELECT * FROM annotation_attachments WHERE annotationUuid = :uuid AND syncState != :syncState")
    fun getDisplayedAnnotationAttachments(uuid: String, syncState: SyncState): Flow<List<AnnotationAttachment>>

    /** Stores annotation places. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnnotationFolders(places: Array<AnnotationPlaceEntity>)

    /**
     * Counts places by annotationPlaceSyncState, not by the annotation's syncState.
     */
    @Query("SELECT COUNT(*) FROM annotation_places WHERE annotationPlaceSyncState != :state")
    fun nonSyncedAnnotationPlacesCount(state: SyncState): Flow<Int>

    @Query("SELECT * FROM annotationFolders WHERE syncState != :state")
    fun getDisplayedAnnotationFolders(state: SyncState): Flow<List<AnnotationFolderEntity>>

    /** The placed annotation [flowAnnotationFolderUuid] (an annotation uuid) in version [versionId]. */
    @Transaction
    @Query("SELECT * FROM annotation_places WHERE annotationUuid = :flowAnnotationFolderUuid AND versionId = :versionId")
    fun getAnnotationAttachmentByUuid(versionId: Long, flowAnnotationFolderUuid: String): Flow<PlacedAnnotation?>

    /** Stores an annotation with its place and puts it into folder [flowFolderUuid]. */
    @Transaction
    suspend fun saveFolderAnnotations(annotationEntity: AnnotationEntity, annotationPlaceEntity: AnnotationPlaceEntity, flowFolderUuid: String) {
        // Writes the annotation, then the place, then one link to the folder, all in one
        // transaction, so a failure leaves none of the three stored.
        insertAnnotations(arrayOf(annotationEntity))
        // insertAnnotationFolders stores places, as its AnnotationPlaceEntity parameter shows.
        insertAnnotationFolders(arrayOf(annotationPlaceEntity))
        // Adds this one link only; links to other folders already stored for the annotation stay.
        insertAnnotationAttachments(arrayOf(AnnotationToAnnotationFolderEntity(annotationEntity.uuid, flowFolderUuid)))
    }

    /** The annotations placed in version [id]. */
    @Query("SELECT * FROM annotations INNER JOIN annotation_places ON annotations.uuid = annotation_places.annotationUuid WHERE versionId = :id")
    suspend fun getAnnotationCountForPage(id: Long): List<AnnotationEntity>

    /** Deletes folders by their uuids. */
    @Query("DELETE FROM annotationFolders WHERE uuid IN (:folderUuids)")
    suspend fun getFolderUuidsByUuids(folderUuids: Array<String>)

    /**
     * Emits null while no folder has this uuid, then the row once it exists.
     */
    @Query("SELECT * FROM annotationFolders WHERE uuid = :id")
    fun getAnnotationFolderByUuid(id: String): Flow<AnnotationFolderEntity?>

    @Query("SELECT uuid FROM annotationFolders WHERE syncState = :state")
    suspend fun getDeletedAnnotationFolderUuids(state: SyncState): List<String>

    /** Stores annotation-to-folder links. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnnotationAttachments(attachments: Array<AnnotationToAnnotationFolderEntity>)

    /**
     * Uses the same filter as getAllGraphicAnnotationForPage, but for a single nullable result
     * Room returns only the first matching row, or null when none match.
     */
    @Transaction
    @Query("SELECT * FROM annotation_places INNER JOIN annotations ON annotation_places.annotationUuid = annotations.uuid WHERE versionId = :id AND (pageFromIndex <= :page AND pageToIndex >= :page) AND annotationType = :type")
    fun getBaseGraphicAnnotationForPage(id: Long, page: Int, type: AnnotationType): Flow<PlacedAnnotationWithAttachments?>

    /**
     * Returns every place row of the annotation, in any version, since no versionId filter
     * applies.
     */
    @Query("SELECT * FROM annotation_places WHERE annotationUuid = :uuid")
    suspend fun getAnnotationPlacesByUuid(uuid: String): List<AnnotationPlaceEntity>

    @Query("SELECT uuid FROM annotation_attachments WHERE syncState = :state")
    suspend fun getDeletedAnnotationAttachmentsUuids(state: SyncState): List<String>

    @Query("SELECT * FROM annotation_attachments WHERE annotationUuid = :uuid")
    fun getAnnotationAttachmentsByUuid(uuid: String): Flow<List<AnnotationAttachment>>

    @Transaction
    @Query("SELECT * FROM annotation_places INNER JOIN annotations ON annotation_places.annotationUuid = annotations.uuid WHERE versionId = :id AND annotationType IN (:types) AND syncState != :state")
    fun getRegularAnnotationsWithAttachments(id: Long, types: List<@JvmWildcard AnnotationType>, state: SyncState): Flow<List<PlacedAnnotationWithAttachments>>

    @Query("SELECT COUNT(*) FROM annotation_attachments WHERE syncState != :state")
    fun nonSyncedAnnotationAttachmentsCount(state: SyncState): Flow<Int>

    @Query("SELECT * FROM annotations")
    suspend fun getAllAnnotations(): List<AnnotationEntity>

    /**
     * Combines the page range of the page queries with the type list and state filter of
     * getRegularAnnotationsWithAttachments; an empty types list matches nothing.
     */
    @Transaction
    @Query("SELECT * FROM annotation_places INNER JOIN annotations ON annotation_places.annotationUuid = annotations.uuid WHERE versionId = :id AND (pageFromIndex <= :page AND pageToIndex >= :page) AND annotationType IN (:types) AND syncState != :state")
    fun getPlacedAnnotationsForPage(id: Long, page: Int, types: List<@JvmWildcard AnnotationType>, state: SyncState): Flow<List<PlacedAnnotation>>

    @Query("DELETE FROM annotation_attachments WHERE uuid IN (:uuids)")
    suspend fun deleteAttachmentsByUuids(uuids: Array<String>)

    /** Updates an annotation and replaces its folders by [folders]. */
    @Transaction
    suspend fun updateAnnotationWithFolders(annotationEntity: AnnotationEntity, folders: List<AnnotationFolderEntity>) {
        // @Update touches only a stored row with the same primary key, so an annotation not yet
        // saved is not created here.
        updateAnnotationForVersion(arrayOf(annotationEntity))
        // Every current link is removed before the new set is written, so folders missing from the
        // list are unlinked, e.g. folders A and B replacing a link to C leave links to A and B
        // only.
        deleteJunctionsForAnnotation(annotationEntity.uuid)
        insertAnnotationAttachments(folders.map { AnnotationToAnnotationFolderEntity(annotationEntity.uuid, it.uuid) }.toTypedArray())
    }

    /**
     * Returns full place rows by annotationPlaceSyncState, where getAnnotationsUuidsForSyncState
     * returns only their uuids.
     */
    @Query("SELECT * FROM annotation_places WHERE annotationPlaceSyncState = :syncState")
    suspend fun getAnnotationPlacesBySyncState(syncState: SyncState): List<AnnotationPlaceEntity>

    /**
     * REPLACE overwrites an annotation with the same key; both save methods write through here.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnnotations(annotations: Array<AnnotationEntity>)

    /** Updates annotations. */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAnnotationForVersion(annotations: Array<AnnotationEntity>)

    /**
     * With REPLACE, Room issues UPDATE OR REPLACE, so new values that collide with another row's
     * unique key replace that row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAnnotationPlaces(places: Array<AnnotationPlaceEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAnnotationAttachment(attachments: Array<AnnotationAttachment>)

    @Query("SELECT * FROM annotationFolders")
    suspend fun getAllAnnotationFolders(): List<AnnotationFolderEntity>

    /**
     * Writes attachment rows, whereas insertAnnotationAttachments writes folder links.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAttachments(attachments: Array<AnnotationAttachment>)

    @Query("SELECT uuid FROM annotations WHERE syncState = :state")
    suspend fun getAnnotationUuidsByState(state: SyncState): List<String>

    /**
     * Removes every folder link of one annotation; updateAnnotationWithFolders relies on it before
     * relinking.
     */
    @Query("DELETE FROM annotationFoldersToAnnotations WHERE annotationUuid = :annotationUuid")
    suspend fun deleteJunctionsForAnnotation(annotationUuid: String)

    /** Creates the reader's default folder, "personal". */
    suspend fun createPersonalFolder() {
        // A repeat call overwrites a folder with the same key instead of failing, and the row is
        // written as SyncState.UpToDate.
        insertFolders(arrayOf(AnnotationFolderEntity("personal", null, true, false, null, 0L, SyncState.UpToDate)))
    }

    /**
     * markupTypes fits the types parameters of getRegularAnnotationsWithAttachments and
     * getPlacedAnnotationsForPage; list order does not affect an IN match.
     */
    companion object {
        /** Annotation types drawn as text markup. */
        val markupTypes: List<AnnotationType> = listOf(
            AnnotationType.MARKED,
            AnnotationType.STRIKETHROUGH,
            AnnotationType.UNDERLINE,
        )
    }
}
