/*
 * Serializable folder payload; when description is absent from the input it decodes as null.
 */
package app.annotation.request

import kotlinx.serialization.Serializable

@Serializable
data class AnnotationFolderSyncDTO(
    val uuid: String,
    val name: String,
    val description: String? = null
)
