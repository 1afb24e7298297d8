/*
 * Serializable request payload that is written under a fixed serial name rather than its class
 * name.
 */
package app.annotation.request

import dto.ExportFormat
import dto.LoginPasswordDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.VersionFormatSerializer

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.request.VersionTokenRequestBody")
data class VersionTokenRequestBody(
    val id: Long,
    val trial: Boolean,
    val paks: List<LoginPasswordDTO>,
    @Serializable(with = VersionFormatSerializer::class)
    val format: ExportFormat,
    val readerBinding: Boolean
)
