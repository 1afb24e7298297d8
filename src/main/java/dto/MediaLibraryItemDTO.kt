package dto

import app.model2.MediaEntry
import app.model2.MediaEntry.FileEntry
import app.model2.MediaEntry.FolderEntry
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MediaLibraryItemDTO(
	val name: String,
	val id: Long? = null,
	val nodeId: Long? = null,
	val teaserExists: Boolean? = null,
	@SerialName("isnew")
	val isNew: Boolean,
	@SerialName("readrights")
	val readRights: String? = null,
	val children: List<MediaLibraryItemDTO>? = null
) {
	// Items with a node id are folders; items with only a file id are files.
	fun toDomain(): MediaEntry? {
		// A node id takes precedence even when a file id is also set.
		if (nodeId != null) {
			return FolderEntry(
				nodeId,
				name,
				isNew,
				teaserExists ?: false,
				children?.mapNotNull(MediaLibraryItemDTO::toDomain) ?: emptyList()
			)
		} else if (id != null) {
			return FileEntry(
				id,
				name,
				isNew,
				readRights?.toBoolean() ?: false,
			)
		}
		// Items with neither id become null and are dropped by a parent's mapNotNull.
		return null
	}
}
