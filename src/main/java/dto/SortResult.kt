package dto

import kotlinx.serialization.Serializable

/**
 * Available options to sort the search result
 */
@Serializable
enum class SortResult {
    /**
     * Decoding fails on any name not listed here, including lowercase spellings.
     */
    BY_RELEVANCE,
    BY_PAGE
}
