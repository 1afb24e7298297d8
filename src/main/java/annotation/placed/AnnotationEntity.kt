/*
 * Maps an annotation between the network DTO, the domain PlacedAnnotation and a Room row in the
 * "annotations" table. The domain model folds the highlight colour into its type. The row splits
 * that into type MARKED plus a separate markColor, which is null for every other type. Both
 * factories sit in the companion, so rows are built without an existing instance. Sync state is
 * passed in for DTOs but copied from the domain object.
 */
package annotation.placed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import annotation.dto.AnnotationDto
import app.model2.AnnotationType.Bookmark
import app.model2.AnnotationType.Graphic
import app.model2.AnnotationType.Highlight.BlueHighlight
import app.model2.AnnotationType.Highlight.GreenHighlight
import app.model2.AnnotationType.Highlight.PinkHighlight
import app.model2.AnnotationType.Highlight.YellowHighlight
import app.model2.AnnotationType.Strikethrough
import app.model2.AnnotationType.Underline
import app.model2.PlacedAnnotation
import app.model2.SyncState

// Текст аннотации не включен в Сущность
@Entity(tableName = "annotations")
data class AnnotationEntity(
    @PrimaryKey
    val uuid: String,

    @ColumnInfo
    val type: AnnotationType,

    @ColumnInfo
    val markColor: MarkColor?,

    @ColumnInfo
    val updateTimestamp: Long,

    @ColumnInfo
    val syncState: SyncState
) {
    companion object {
        /**
         * markColor is kept only when the type is MARKED, so a colour that arrives with any other
         * type is dropped. The DTO timestamp's time value becomes the Long column.
         */
        fun fromDto(annotationDTO: AnnotationDto, syncState: SyncState) = AnnotationEntity(
            uuid = annotationDTO.uuid,
            type = annotationDTO.type,
            markColor = if (annotationDTO.type == AnnotationType.MARKED) annotationDTO.markColor else null,
            updateTimestamp = annotationDTO.updateTimestamp.time,
            syncState = syncState,
        )
        fun fromDomain(domainAnnotation: PlacedAnnotation) = AnnotationEntity(
            uuid = domainAnnotation.uuid,
            type = when (domainAnnotation.type) {
                Bookmark -> AnnotationType.BOOKMARK
                Graphic -> AnnotationType.GRAPHIC
                Strikethrough -> AnnotationType.STRIKETHROUGH
                Underline -> AnnotationType.UNDERLINE
                // All four highlight variants collapse to MARKED; the colour survives only in
                // markColor below.
                BlueHighlight, GreenHighlight, PinkHighlight, YellowHighlight -> AnnotationType.MARKED
            },
            markColor = when (domainAnnotation.type) {
                GreenHighlight -> MarkColor.GREEN
                BlueHighlight -> MarkColor.BLUE
                PinkHighlight -> MarkColor.PINK
                YellowHighlight -> MarkColor.YELLOW
                Bookmark, Graphic, Strikethrough, Underline -> null
            },
            updateTimestamp = domainAnnotation.updateTimestamp,
            syncState = domainAnnotation.syncState,
        )
    }
}
