/*
 * Serializable price reply with a required float price and optional currency and taxes strings.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class PriceResponseDTO(
    val price: Float,
    val currency: String?,
    val taxes: String?,
)
