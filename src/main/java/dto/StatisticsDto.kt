/*
 * Serializable wrapper holding a single statistic string.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class StatisticsDto(
    val statistic: String,
)
