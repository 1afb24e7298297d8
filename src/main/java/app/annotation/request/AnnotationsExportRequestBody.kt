/*
 * Serializable request body holding an email and a localization string; neither has a default.
 */
package app.annotation.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.request.AnnotationsExportRequestBody")
data class AnnotationsExportRequestBody(
    val email: String,
    val localization: String,
) {
    companion object
}
