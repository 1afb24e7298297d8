/*
 * Describes one search hit for kotlinx serialization; every field is nullable with a null default,
 * so any of them may be absent from decoded input.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.SearchEntryDTO")
data class SearchEntryDTO(
    val bestFragment: String? = null,
    val pageNumber: Int? = null,
    val chapterId: String? = null,
    val score: Float? = null,
    val versionId: Long? = null,
    val format: SearchFormat? = null,
    val trial: Boolean? = null,
    val versionTitle: String? = null,
    val offsets: List<OffsetDTO>? = null,
    val resultsCount: Int? = null
)
