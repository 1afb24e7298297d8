/*
 * Serializable receipt holding its data string and a signature, both required.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptDTO(
    val receiptData: String,
    val signature : String,
)
