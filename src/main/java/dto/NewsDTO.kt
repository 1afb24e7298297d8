package dto

import kotlinx.serialization.Serializable

/**
 * Only id and modification are required; every other field may be null.
 */
@Serializable
data class NewsDTO(
    val id: Long,
    val modification: Long,
    val title: String?,
    val description: String?,
    val version: Long?,
    val category: String?,
) {
    /** The news item's id, as the news cache names it. */
    val newsId: Long get() = id
}
