/*
 * Room row of one annotation attachment, keyed by uuid and linked to its annotation by
 * annotationUuid. contentType decides how the nullable content text is read, and updateTimestamp
 * is stored in the column updatedAt.
 */
package annotation.placed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model2.SyncState

@Entity(tableName = "annotation_attachments")
data class AnnotationAttachment(
    @PrimaryKey
    val uuid: String,

    @ColumnInfo
    val annotationUuid: String,

    @ColumnInfo
    val contentType: AttachmentContentType,

    @ColumnInfo
    val content: String?,

    @ColumnInfo(name = "updatedAt")
    val updateTimestamp: Long,

    @ColumnInfo
    val syncState: SyncState,
) {
    enum class AttachmentContentType {
        Text,
        Image,
        Audio,
        GaDrawing,
        GaText,
        PDF,
        Link,
    }
}
