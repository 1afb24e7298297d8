/*
 * Stores annotation folders in the Room table "annotationFolders". It converts them to the domain
 * AnnotationFolder and to the sync request DTO. It also builds them back from the network DTO or
 * the domain model. Domain conversions copy every column one to one, while the DTO factory takes
 * the sync state as an argument.
 */
package annotation.placed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import annotation.dto.AnnotationFolderDTO
import app.annotation.request.AnnotationFolderSyncDTO
import app.model2.AnnotationFolder
import app.model2.SyncState

@Entity(tableName = "annotationFolders")
data class AnnotationFolderEntity(
    @PrimaryKey val uuid: String,

    @ColumnInfo val title: String?,

    // Свойство admin, если папка принадлежит текущему пользователю.
    // Если false, то это внешняя аннотация, полученная в результате аутентификации в общем доступе
    @ColumnInfo(name = "is_owned") val isOwned: Boolean,

    // Папка опубликована (=true, предоставлена)
    @ColumnInfo(name = "is_shared") val isShared: Boolean,

    // Название домена для общего доступа
    @ColumnInfo(name = "share_name") val shareName: String?,

    @ColumnInfo val version: Long,

    @ColumnInfo(name = "sync_state") val syncState: SyncState,
) {
    /**
     * True only for the folder whose uuid is exactly the literal "personal".
     */
    fun isPersonal() = uuid == "personal"
    fun toDomainFolder() = AnnotationFolder(
        uuid = uuid,
        title = title,
        isOwned = isOwned,
        isShared = isShared,
        shareName = shareName,
        version = version,
        syncState = syncState,
    )
    /**
     * Sends only uuid and title. Title must be non-null here, otherwise requireNotNull throws
     * IllegalArgumentException before the DTO exists.
     */
    fun toDbFolder() = AnnotationFolderSyncDTO(
        uuid = uuid,
        name = requireNotNull(title)  // @bug folder name could be null
    )

    companion object {
        // Maps network field names onto columns: name becomes title, master becomes isOwned and
        // shared becomes isShared. Version and shareName are copied unchanged.
        fun fromDto(dtoFolder: AnnotationFolderDTO, syncState: SyncState) = AnnotationFolderEntity(
            uuid = dtoFolder.uuid,
            title = dtoFolder.name,
            isOwned = dtoFolder.master,
            isShared = dtoFolder.shared,
            shareName = dtoFolder.shareName,
            version = dtoFolder.version,
            syncState = syncState,
        )
        fun fromDomain(domainFolder: AnnotationFolder) = AnnotationFolderEntity(
            uuid = domainFolder.uuid,
            title = domainFolder.title,
            isOwned = domainFolder.isOwned,
            isShared = domainFolder.isShared,
            shareName = domainFolder.shareName,
            version = domainFolder.version,
            syncState = domainFolder.syncState,
        )
    }
}
