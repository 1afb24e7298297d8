/*
 * Serializable holder of a single file id string.
 */
package app.model2

import kotlinx.serialization.Serializable

@Serializable
data class HtmlDescriptorSpine(
    val fileId: String
)
