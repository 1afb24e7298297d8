/*
 * Request body holding six installation and device strings; each is serialized under its own
 * property name because none has a SerialName.
 */
package app.annotation.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.request.RegisterInstallationRequestBody")
data class RegisterInstallationRequestBody(
    val bid: String,
    val ifv: String,
    val platform: String,
    val name: String,
    val type: String,
    val os: String
)
