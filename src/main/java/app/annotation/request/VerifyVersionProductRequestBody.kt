/*
 * Request body wrapping a list of ReceiptDTO entries; the class-level SerialName replaces the
 * default name that comes from the class's package.
 */
package app.annotation.request

import dto.ReceiptDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.request.VerifyVersionProductRequestBody")
data class VerifyVersionProductRequestBody(
    val receipts: List<ReceiptDTO>
)
