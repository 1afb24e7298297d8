/*
 * Room result pairing an annotation row with its folder links, matched on the annotation uuid, and
 * turning it into a sync DTO. A null markColor is sent as YELLOW, and groups lists the linked
 * folder uuids.
 */
package annotation.placed

import androidx.room.Embedded
import androidx.room.Relation
import app.annotation.request.AnnotationSyncDTO
import java.util.Date

data class AnnotationWithFoldersEntity(
    @Embedded val annotation: AnnotationEntity,
    @Relation(
        parentColumn = "uuid",
        entityColumn = "annotationUuid"
    )
    val folders: List<AnnotationToAnnotationFolderEntity>,
) {
    fun toDbAnnotation() = AnnotationSyncDTO(
        uuid = annotation.uuid,
        color = annotation.markColor ?: MarkColor.YELLOW,   // @error No color set
        type = annotation.type,
        time = Date(annotation.updateTimestamp),
        groups = folders.map { it.folderUuid },
    )
}
