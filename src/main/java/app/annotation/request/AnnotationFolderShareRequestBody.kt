/*
 * Request body that carries a single share name, serialized with kotlinx.serialization.
 */
package app.annotation.request

import kotlinx.serialization.Serializable

@Serializable
data class AnnotationFolderShareRequestBody(val shareName: String)
