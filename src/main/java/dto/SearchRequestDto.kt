/*
 * Serializable search request; only versions has a default, so it is the one field that may be
 * absent when decoding.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class SearchRequestDto(
    val query: String,
    val versions: List<Long>? = null,
    val sortPublications: SortPublications?,
    val sortResult: SortResult?,
    val preferredFormats: List<SearchFormat>,
)
