/*
 * Serializable request body that pairs one base version id with the list of target version ids.
 */
package app.annotation.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.request.AnnotationTransferRequestBody")
data class AnnotationTransferRequestBody(
    val baseVersion: Long,
    val targetVersions: List<Long>,
) {
    companion object
}
