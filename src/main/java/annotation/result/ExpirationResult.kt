/*
 * Serializable result holding a single expiration value stored as a Long.
 */
package annotation.result

import kotlinx.serialization.Serializable

@Serializable
data class ExpirationResult(
    val expiresAt: Long
) {
    companion object
}
