/*
 * Serializable search hit holding a nullable media file id and node id.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class MediaLibrarySearchResultDTO(
	val mediaFileId: Long?,
	val nodeId: Long?
)
