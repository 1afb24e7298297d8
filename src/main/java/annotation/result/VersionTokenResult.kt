/*
 * Serializable wrapper holding a single token string, encoded under a fixed, fully qualified
 * serial name.
 */
package annotation.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.result.VersionTokenResult")
data class VersionTokenResult(
    val token: String,
) {
    companion object
}
