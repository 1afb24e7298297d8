/*
 * Persists where an annotation sits in a document, as a row in "annotation_places" keyed by its
 * own uuid and linked to its annotation by annotationUuid. Position is held as an optional page
 * range, an optional word range and an optional HTML position string, next to the annotated text.
 * The network DTO does not carry that text, so it must be supplied to fromDto. Two outgoing DTO
 * shapes exist: toDbPlace and toDbPlaceWithAnnotation. Timestamps are Long milliseconds in the row
 * and java.util.Date in the DTOs.
 */
package annotation.placed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import annotation.dto.AnnotationPlaceDTO
import app.annotation.request.ModifiedAnnotationPlaceDTO
import app.annotation.request.NewAnnotationPlaceDTO
import app.model2.AnnotationPlace
import app.model2.SyncState
import java.util.Date

@Entity(tableName = "annotation_places")
data class AnnotationPlaceEntity(
    @PrimaryKey @ColumnInfo val uuid: String,
    @ColumnInfo(name = "annotation_uuid")
    val annotationUuid: String,
    @ColumnInfo val versionId: Long,

    @ColumnInfo val updateTimestamp: Long,

    @ColumnInfo(name = "sync_state")
    val syncState: SyncState,

    @ColumnInfo val pageFromIndex: Int?,
    @ColumnInfo val pageToIndex: Int?,
    @ColumnInfo val wordStartIndex: Int?,
    @ColumnInfo val wordEndIndex: Int?,
    @ColumnInfo val htmlPosition: String?,

    @ColumnInfo(name = "annotated_text") val annotatedText: String,
) {
    /**
     * Copies every column, including annotated text and sync state, which neither outgoing DTO
     * carries.
     */
    fun toDomainPlace() = AnnotationPlace(
        uuid = uuid,
        annotationUuid = annotationUuid,
        versionId = versionId,
        pageFromIndex = pageFromIndex,
        pageToIndex = pageToIndex,
        htmlPosition = htmlPosition,
        wordStartIndex = wordStartIndex,
        wordEndIndex = wordEndIndex,
        annotatedText = annotatedText,
        updateTimestamp = updateTimestamp,
        syncState = syncState,
    )

    /**
     * Leaves out annotationUuid, versionId, annotated text and sync state. It renames the page and
     * word indices to start and end fields, and wraps the millisecond timestamp in a Date, so 0
     * becomes the epoch.
     */
    fun toDbPlace() = ModifiedAnnotationPlaceDTO(
        uuid = uuid,
        startPage = pageFromIndex,
        endPage = pageToIndex,
        htmlPosition = htmlPosition,
        startWord = wordStartIndex,
        endWord = wordEndIndex,
        time = Date(updateTimestamp),
    )
    /**
     * Same mapping as toDbPlace, plus annotationUuid and versionId.
     */
    fun toDbPlaceWithAnnotation() = NewAnnotationPlaceDTO(
        uuid = uuid,
        annotationUuid = annotationUuid,
        versionId = versionId,
        startPage = pageFromIndex,
        endPage = pageToIndex,
        htmlPosition = htmlPosition,
        startWord = wordStartIndex,
        endWord = wordEndIndex,
        time = Date(updateTimestamp),
    )

    companion object {
        // annotatedText is a separate parameter because AnnotationPlaceDTO supplies none.
        // time.time turns the DTO Date into milliseconds, the inverse of Date(updateTimestamp) in
        // the outgoing mappers.
        fun fromDto(
            annotationPlaceDTO: AnnotationPlaceDTO,
            syncState: SyncState,
            annotatedText: String,
        ) = AnnotationPlaceEntity(
            uuid = annotationPlaceDTO.uuid,
            annotationUuid = annotationPlaceDTO.annotationUuid,
            versionId = annotationPlaceDTO.versionId,
            updateTimestamp = annotationPlaceDTO.time.time,
            syncState = syncState,

            pageFromIndex = annotationPlaceDTO.startPage,
            pageToIndex = annotationPlaceDTO.endPage,
            wordStartIndex = annotationPlaceDTO.startWord,
            wordEndIndex = annotationPlaceDTO.endWord,
            htmlPosition = annotationPlaceDTO.htmlPosition,

            annotatedText = annotatedText,
        )
        fun fromDomain(domainAnnotationPlace: AnnotationPlace) = AnnotationPlaceEntity(
            uuid = domainAnnotationPlace.uuid,
            annotationUuid = domainAnnotationPlace.annotationUuid,
            versionId = domainAnnotationPlace.versionId,
            updateTimestamp = domainAnnotationPlace.updateTimestamp,
            syncState = domainAnnotationPlace.syncState,

            pageFromIndex = domainAnnotationPlace.pageFromIndex,
            pageToIndex = domainAnnotationPlace.pageToIndex,
            wordStartIndex = domainAnnotationPlace.wordStartIndex,
            wordEndIndex = domainAnnotationPlace.wordEndIndex,
            htmlPosition = domainAnnotationPlace.htmlPosition,

            annotatedText = domainAnnotationPlace.annotatedText,
        )
    }
}
