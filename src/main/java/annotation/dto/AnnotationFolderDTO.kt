/*
 * Serializable record of an annotation folder's identity, version and sharing state; description
 * may be omitted.
 */
package annotation.dto

import kotlinx.serialization.Serializable

@Serializable
data class AnnotationFolderDTO(
	val uuid: String,
	val name: String,
	val description: String? = null,
	val master: Boolean,
	val version: Long,
	val shared: Boolean,
	val shareName: String?,
)
