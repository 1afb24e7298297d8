/*
 * Serializable verification outcome, pairing the verified flag with a ProductType that may be
 * null.
 */
package dto

import kotlinx.serialization.Serializable
import app.model2.ProductType

@Serializable
data class VerificationResultDTO(
    val verified: Boolean,
    val type: ProductType?,
)
