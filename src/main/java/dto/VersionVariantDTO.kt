package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.ExportFormatSerializer

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.dto.VersionVariantDTO")
data class VersionVariantDTO(
    @Serializable(with = ExportFormatSerializer::class)
    val format: ExportFormat,
    val own: Boolean,
    val trial: Boolean
)
