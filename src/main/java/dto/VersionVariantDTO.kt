/*
 * One variant of a version: its export format plus own and trial flags.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.VersionFormatSerializer

/**
 * format is encoded and decoded through VersionFormatSerializer rather than ExportFormat's default
 * serializer.
 */
@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.VersionVariantDTO")
data class VersionVariantDTO(
    @Serializable(with = VersionFormatSerializer::class)
    val format: ExportFormat,
    val own: Boolean,
    val trial: Boolean
)
