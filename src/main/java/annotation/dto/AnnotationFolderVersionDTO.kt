/*
 * Pairs a folder uuid with a version number for serialized exchange.
 */
package annotation.dto

import kotlinx.serialization.Serializable

@Serializable
data class AnnotationFolderVersionDTO(
	val uuid: String,
	val version: Long,
)
