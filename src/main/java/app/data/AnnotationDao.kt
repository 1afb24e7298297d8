/*
 * Room data access for four tables (annotations, annotation_attachments, annotation_places and
 * annotationFolders), all of which carry a sync_status column. Reads return Flows, which Room
 * re-runs and re-emits whenever a queried table changes. Writes are suspend functions. Most reads
 * drop rows marked Deleted, which is a soft delete. The DELETE queries remove rows for good. The
 * uuid-by-status lookups and the not-UpToDate counts show what still has to be synced. The
 * transactional helpers chain several inserts and an update so that they succeed or roll back
 * together.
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
import annotation.placed.PlacedAnnotation
import annotation.placed.PlacedAnnotationWithAttachments
import kotlinx.coroutines.flow.Flow
import app.model2.SyncState

/**
 * Room generates the implementation, and callers may omit the parameters that have Kotlin defaults
 * here, such as the type and sync-state filters.
 */
@Dao
interface AnnotationDao {

    @Query(
        """
        SELECT * FROM annotations 
        WHERE type = :type AND version_id = :versionId AND page = :page
    """
    )
    /**
     * Returns a single row, so when several rows match, Room emits the first one it reads, and it
     * emits null when none match. Unlike the bookmark reads, rows are returned whatever their
     * sync_status.
     */
    fun getBaseGraphicAnnotationForPage(
        versionId: Long,
        page: Int,

        type: AnnotationType = AnnotationType.GRAPHIC,
    ): Flow<AnnotationEntity?>

    @Query(
        """
        SELECT * FROM annotations 
        WHERE type = :type AND version_id = :versionId AND page = :page
    """
    )
    /**
     * Same filter as the single-row variant, but emits every matching row, including rows marked
     * Deleted.
     */
    fun getAllGraphicAnnotationForPage(
        versionId: Long,
        page: Int,

        type: AnnotationType = AnnotationType.GRAPHIC,
    ): Flow<List<AnnotationEntity?>>

    @Query(
        """
        SELECT * FROM annotations 
        WHERE type = :type AND version_id = :versionId AND page = :page AND sync_status != :syncState
    """
    )
    /**
     * Excludes soft-deleted bookmarks, so a bookmark marked Deleted on this page makes the Flow
     * emit null.
     */
    fun getBookmarkAnnotationFromPage(
        versionId: Long,
        page: Int,
        type: AnnotationType = AnnotationType.BOOKMARK,
        syncState: SyncState = SyncState.Deleted
    ): Flow<AnnotationEntity?>

    @Query(
        """
        SELECT * FROM annotations 
        WHERE type = :type AND version_id = :versionId AND sync_status != :syncState
    """
    )
    /**
     * Matches bookmarks on any page of the version. With no ORDER BY, the query does not fix which
     * matching row is emitted.
     */
    fun getBookmarkAnnotationForVersion(
        versionId: Long,
        type: AnnotationType = AnnotationType.BOOKMARK,
        syncState: SyncState = SyncState.Deleted
    ): Flow<AnnotationEntity?>


    @Transaction
    @Query(
        """
        SELECT * FROM annotations
        WHERE uuid = :uuid
    """
    )
    fun getAnnotationAttachmentsByUuid(
        uuid: String
    ): Flow<List<AnnotationAttachment>>

    @Transaction
    @Query(
        """
        SELECT * FROM annotations
        WHERE uuid = :uuid AND version_id = :versionId
        LIMIT 1
    """
    )
    fun getAnnotationAttachmentByUuid(
        versionId: Long,
        uuid: String
    ): Flow<PlacedAnnotation>

    /**
     * The subquery keeps only annotations that have at least one row in annotation_attachments,
     * whatever that row's status. Sorting is by page, then x, then y: page 2 comes before page 3,
     * and on page 3 an item at x=10 comes before one at x=40.
     */
    @Transaction
    @Query("""
        SELECT * FROM annotations
        WHERE version_id = :versionId 
        AND type IN (:annotations) 
        AND sync_status != :syncState 
        AND uuid in (SELECT annotation_uuid FROM annotation_attachments)
        ORDER BY page ASC, top_left_x ASC, top_left_y ASC
    """)
    /**
     * Room expands the list into the IN clause. It defaults to the three markup types.
     */
    fun getRegularAnnotationsWithAttachments(
        versionId: Long,
        annotations: List<AnnotationType> = markupTypes,
        syncState: SyncState = SyncState.Deleted
    ): Flow<List<PlacedAnnotationWithAttachments>>

    @Query("""
        SELECT * FROM annotations 
        WHERE version_id = :versionId 
        AND page = :page 
        AND type IN (:annotations) 
        AND sync_status != :syncState 
        ORDER BY top_left_x ASC, top_left_y ASC

    """)
    /**
     * Same type and status filter as above, limited to one page, with no attachment requirement.
     */
    fun getRegularAnnotationsFromPage(
        versionId: Long,
        page: Int,
        annotations: List<AnnotationType> = markupTypes,
        syncState: SyncState = SyncState.Deleted
    ): Flow<List<AnnotationEntity>>

    @Transaction
    @Query("""
        SELECT * FROM annotation_attachments
        WHERE annotation_uuid = :uuid 
        AND sync_status != :syncState
        ORDER BY name ASC
    """)
    /**
     * Reads annotation_attachments rows and maps them onto AnnotationFolderEntity by column name,
     * sorted by name.
     */
    fun getDisplayedAnnotationAttachments(
        uuid: String,
        syncState: SyncState = SyncState.Deleted
    ): Flow<List<AnnotationFolderEntity>>

    @Transaction
    @Query("""
        SELECT * FROM annotationFolders
        WHERE student_owner = 1 AND sync_status != :syncState
        ORDER BY name ASC
    """)
    /**
     * student_owner is compared with 1, so only rows whose flag is stored as true are listed.
     */
    fun getDisplayedAnnotationFolders(
        syncState: SyncState = SyncState.Deleted
    ): Flow<List<AnnotationFolderEntity>>

    @Transaction
    @Query("""
        SELECT * FROM annotationFolders
        WHERE uuid = :uuid
    """)
    fun getAnnotationFolderByUuid(uuid: String): Flow<AnnotationFolderEntity>


    /**
     * REPLACE deletes any row with the same primary key and inserts the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnnotationEntities(annotations: Array<AnnotationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBookPlaces(annotations: Array<AnnotationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnnotationPlaces(annotations: Array<AnnotationPlaceEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlacesAnnotations(annotations: Array<AnnotationAttachment>)

    /**
     * Runs three steps in one transaction. It writes the annotation, sets its status to UpToDate,
     * and then adds one link row per folder uuid. For example, the list ["a","b"] yields two
     * links.
     */
    @Transaction
    suspend fun insertBookAttachments(
        annotation: AnnotationEntity,
        annotations: List<String>){
        // The insert must come first, because the UPDATE that follows only changes rows that
        // already exist. Whatever status the entity carried is then overwritten.
        insertBookPlaces(arrayOf(annotation))

        // Save the associated attachments
        saveAnnotationAttachmentsUuids(annotation.uuid)

        insertAnnotationAttachments(annotations.map {
            AnnotationToAnnotationFolderEntity(
                annotationUuid = annotation.uuid,
                folderUuid = it
            )
        }.toTypedArray())
    }

    /**
     * Performs the same three steps as insertBookAttachments, going through
     * insertAnnotationEntities. Both inserts use REPLACE on the same entity type.
     */
    @Transaction
    suspend fun saveBookAnnotations(
        annotation: AnnotationEntity,
        annotations: List<String>){
        insertAnnotationEntities(arrayOf(annotation))


        // Save the associated attachments
        saveAnnotationAttachmentsUuids(annotation.uuid)
        insertAnnotationAttachments(annotations.map {
            AnnotationToAnnotationFolderEntity(
                annotationUuid = annotation.uuid,
                folderUuid = it
            )
        }.toTypedArray())
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnnotationAttachments(annotations: Array<AnnotationToAnnotationFolderEntity>)

    /**
     * IGNORE keeps the existing row and skips the new one on a key conflict, unlike the REPLACE
     * inserts.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAnnotationsForPlaces(annotations: Array<AnnotationAttachment>)

    /**
     * Writes the annotation, one link to the given uuid, and the place row. Unlike the two helpers
     * above, it does not reset the annotation's status.
     */
    @Transaction
    suspend fun insertFolderAttachments(
        annotation: AnnotationEntity,
        folderEntity: AnnotationPlaceEntity,
        uuid: String
    ){
        insertBookPlaces(arrayOf(annotation))


        // Save the associated attachments
        insertAnnotationAttachments(arrayOf(
            AnnotationToAnnotationFolderEntity(
                annotationUuid = annotation.uuid,
                folderUuid = uuid
            )
        ))

        insertAnnotationPlaces(arrayOf(folderEntity))
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFolders(folders: Array<AnnotationFolderEntity>)

    @Update
    suspend fun updateFolders(folders: Array<AnnotationFolderEntity>)

    /**
     * The "Count" queries below return uuid lists, not numbers, and the size of a list is its
     * count.
     */
    @Query("SELECT uuid FROM annotations WHERE sync_status = :syncState")
    suspend fun getAnnotationsUuidsByStatus(syncState: SyncState): List<String>
    @Query("SELECT uuid FROM annotation_attachments WHERE sync_status = :syncState")
    suspend fun getAttachmentsCountByStatus(syncState: SyncState): List<String>

    @Query("SELECT uuid FROM annotation_places WHERE sync_status = :syncState")
    suspend fun getPlacesCountByStatus(syncState: SyncState): List<String>

    @Query("SELECT uuid FROM annotationFolders WHERE sync_status = :syncState")
    suspend fun getFolderCount(syncState: SyncState): List<String>
    @Query("""
    SELECT DISTINCT uuid
    FROM annotations
""")
    suspend fun getAllAnnotationUuids(): List<String>

    @Query("""
    SELECT DISTINCT uuid
    FROM annotations
    WHERE sync_status = :syncState
""")
    /**
     * Finds soft-deleted rows by default, which a caller can then remove with the DELETE queries.
     */
    suspend fun getDeletedAnnotationsUuids(syncState: SyncState = SyncState.Deleted): List<String>

    @Query("""
    SELECT DISTINCT uuid
    FROM annotation_places
    WHERE sync_status = :syncState
""")
    suspend fun getDeletedAnnotationPlacesUuids(syncState: SyncState = SyncState.Deleted): List<String>

    @Query("""
    SELECT DISTINCT uuid
    FROM annotation_attachments
    WHERE sync_status = :syncState
""")
    suspend fun getDeletedAnnotationAttachmentsUuids(syncState: SyncState = SyncState.Deleted): List<String>

    @Query("""
    SELECT DISTINCT uuid
    FROM annotationFolders
    WHERE sync_status = :syncState
""")
    suspend fun getDeletedAnnotationFolderUuids(syncState: SyncState = SyncState.Deleted): List<String>

    /**
     * The DELETE queries remove rows outright, whereas marking a row Deleted only hides it from
     * the reads.
     */
    @Query("DELETE FROM annotationFolders WHERE uuid IN (:uuids)")
    suspend fun deleteAnnotationFolders(uuids: Array<String>)

    @Query("DELETE FROM annotations WHERE uuid IN (:uuids)")
    suspend fun deleteAnnotationsByUuids(uuids: Array<String>)

    @Query("DELETE FROM annotations WHERE version_id = :versionId")
    suspend fun deleteAnnotationsByVersion(versionId: Long)

    /**
     * Takes a single String, so the IN clause matches exactly one uuid.
     */
    @Query("DELETE FROM annotation_attachments WHERE uuid IN (:uuids)")
    suspend fun deleteAnnotationAttachment(uuids: String)
    @Query("DELETE FROM annotation_places WHERE uuid IN (:uuids)")
    suspend fun deleteAnnotationPlaces(uuids: Array<String>)

    /**
     * Queries the annotations table and returns which of the given uuids exist there.
     */
    @Query("SELECT uuid FROM annotations WHERE uuid IN (:uuid)")
    suspend fun getFolderUuidsByUuids(uuid: Array<String>): List<String>

    @Query("SELECT uuid FROM annotation_places WHERE uuid IN (:uuid)")
    suspend fun getPlacesUuidsByUuids(uuid: Array<String>): List<String>

    @Query("SELECT uuid FROM annotations WHERE uuid IN (:uuid)")
    suspend fun getAnnotationPlacesByUuid(uuid: String): List<String>

    /**
     * Counts every status other than UpToDate, Deleted included, and emits again each time the
     * table changes.
     */
    @Query("SELECT COUNT(*) FROM annotations WHERE sync_status != :syncState")
    fun nonSyncedAnnotationsCount(syncState: SyncState = SyncState.UpToDate): Flow<Int>
    @Query("SELECT COUNT(*) FROM annotationFolders WHERE sync_status != :syncState")
    fun nonSyncedAnnotationFoldersCount(syncState: SyncState = SyncState.UpToDate): Flow<Int>
    @Query("SELECT COUNT(*) FROM annotation_attachments WHERE sync_status != :syncState")
    fun nonSyncedAnnotationAttachmentsCount(syncState: SyncState = SyncState.UpToDate): Flow<Int>
    @Query("SELECT COUNT(*) FROM annotation_places WHERE sync_status != :syncState")
    fun nonSyncedAnnotationPlacesCount(syncState: SyncState = SyncState.UpToDate): Flow<Int>

    /**
     * The clear queries empty three tables. annotation_attachments is not cleared here.
     */
    @Query("DELETE FROM annotationFolders")
    suspend fun clearAnnotationFolders()

    @Query("DELETE FROM annotations")
    suspend fun clearAnnotations()

    @Query("DELETE FROM annotation_places")
    suspend fun clearAnnotationPlaces()


    /**
     * Compares against the literal text 'UpToDate', so this only works if SyncState is stored
     * under that exact text. It is given one uuid string, so it updates at most the rows with that
     * uuid.
     */
    @Query("UPDATE annotations SET sync_status = 'UpToDate' WHERE uuid IN (:uuids)")
    suspend fun saveAnnotationAttachmentsUuids(uuids: String)

    /**
     * Despite its name, this writes AnnotationPlaceEntity rows, not AnnotationFolderEntity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnnotationFolders(folders: Array<AnnotationPlaceEntity>)

    /**
     * Inserts a fixed folder row already marked UpToDate. Because the insert uses REPLACE, calling
     * it again replaces a row with the same primary key instead of failing.
     */
    suspend fun createPersonalFolder() {
        insertFolders(arrayOf(AnnotationFolderEntity("personal", null, true, false, null, 0L, SyncState.UpToDate)))
    }

    /**
     * Supplies the default type filter for the markup queries, and Room binds each element as its
     * own IN parameter.
     */
    companion object {
        // Annotation types drawn as text markup
        val markupTypes: List<AnnotationType> = listOf(
            AnnotationType.MARKED,
            AnnotationType.STRIKETHROUGH,
            AnnotationType.UNDERLINE
        )
    }
}
