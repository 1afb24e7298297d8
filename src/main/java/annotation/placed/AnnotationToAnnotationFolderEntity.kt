/*
 * Links annotations to folders; the composite key allows each pair once, with folderUuid indexed.
 */
package annotation.placed

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "annotationFoldersToAnnotations",
    primaryKeys = ["annotationUuid", "folderUuid"],
    indices = [Index("folderUuid")],
)
data class AnnotationToAnnotationFolderEntity(
    val annotationUuid: String,
    val folderUuid: String,
)
