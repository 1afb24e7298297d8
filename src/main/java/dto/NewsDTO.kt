package dto

import kotlinx.serialization.Serializable

@Serializable
data class NewsDTO(
    val id: Long,
    val modification: Long,
    val title: String?,
    val description: String?,
    val version: Long?,
    val category: String?,
)
