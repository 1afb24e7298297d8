/*
 * A Room relation result that joins an annotation's place row and annotation row with the folders
 * linked to it through the junction table, then maps them into the domain placed annotation.
 * toEntity reuses the uuid as the id, converts each folder and the place to their domain forms,
 * and copies the update timestamp and sync state unchanged. The domain kind comes from the stored
 * type and, for marked rows only, from the mark color.
 */
package annotation.placed

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.model2.AnnotationType as AnnotationKind
import app.model2.PlacedAnnotation as GaPlacedAnnotation

data class PlacedAnnotation(
    @Embedded private val place: AnnotationPlaceEntity,
    @Embedded private val annotation: AnnotationEntity,
    @Relation(
        parentColumn = "annotation_id",
        entityColumn = "folder",
        associateBy = Junction(AnnotationToAnnotationFolderEntity::class)
    )
    private val folders: List<AnnotationFolderEntity>
) {
    fun toEntity(): GaPlacedAnnotation {
        val id = annotation.uuid
        val in_folders = folders.map { it.toDomainFolder() }
        // A MARKED row becomes one of four highlight kinds chosen by markColor, and any other
        // markColor throws IllegalArgumentException; other types ignore markColor.
        val type = when (annotation.type) {
            AnnotationType.MARKED -> when (annotation.markColor) {
                MarkColor.YELLOW -> AnnotationKind.Highlight.YellowHighlight
                MarkColor.GREEN -> AnnotationKind.Highlight.GreenHighlight
                MarkColor.PINK -> AnnotationKind.Highlight.PinkHighlight
                MarkColor.BLUE -> AnnotationKind.Highlight.BlueHighlight
                else -> throw IllegalArgumentException("`Marked` annotation entity should always have non-null `markColor`!")
            }

            AnnotationType.STRIKETHROUGH -> AnnotationKind.Strikethrough
            AnnotationType.UNDERLINE -> AnnotationKind.Underline
            AnnotationType.BOOKMARK -> AnnotationKind.Bookmark
            AnnotationType.GRAPHIC -> AnnotationKind.Graphic
        }

        val position = place.toDomainPlace()

        val updateTimestamp = annotation.updateTimestamp

        val syncState = annotation.syncState

        return GaPlacedAnnotation(
            id,
            in_folders,
            type,
            position,
            updateTimestamp,
            syncState
        )
    }

    /**
     * Prints the entity name and all three joined members.
     */
    override fun toString(): String {
        return "PlacedAnnotationEntity(place=$place, annotation=$annotation, folders=$folders)"
    }
}
