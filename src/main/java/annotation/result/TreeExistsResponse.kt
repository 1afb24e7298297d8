/*
 * Holds a single exists flag, and decoding fails when the flag is absent because it has no
 * default.
 */
package annotation.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.result.TreeExistsResponse")
data class TreeExistsResponse(
    val exists: Boolean,
)
