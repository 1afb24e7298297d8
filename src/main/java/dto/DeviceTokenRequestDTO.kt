/*
 * Request body whose token property is serialized under the key deviceToken.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.DeviceTokenRequestDTO")
data class DeviceTokenRequestDTO(@SerialName("deviceToken") val token: String)
