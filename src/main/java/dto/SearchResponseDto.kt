/*
 * Serializable search response where every field defaults to null, so an empty object still
 * decodes.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class SearchResponseDto(
    val entries: List<SearchEntryDTO>? = null,
    val sessionId: Long? = null,
    val totalHitCount: Int? = null,
) {

}
