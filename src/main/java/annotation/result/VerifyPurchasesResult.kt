/*
 * Wraps a list of VerificationResultDTO entries, where an absent list fails decoding but an empty
 * list decodes normally.
 */
package annotation.result

import dto.VerificationResultDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.result.VerifyPurchasesResult")
data class VerifyPurchasesResult(
    val verifications: List<VerificationResultDTO>,
)
