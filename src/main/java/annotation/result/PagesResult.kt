/*
 * Wraps a list of IdNumberDTO entries, each encoded and decoded by IdNumberDTO's own serializer.
 */
package annotation.result

import dto.IdNumberDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.result.PagesResult")
data class PagesResult(
    val pages: List<IdNumberDTO>
)
