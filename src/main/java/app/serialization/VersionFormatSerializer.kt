package app.serialization

import descriptors.Descriptor
import descriptors.PrimitiveKind
import descriptors.primitiveDescriptor
import dto.ExportFormat
import encoding.Decoder
import encoding.Encoder
import serialization.Serializer

object VersionFormatSerializer : Serializer<ExportFormat> {
    private val descriptor: Descriptor =
        primitiveDescriptor("PublicationFormat", PrimitiveKind.STRING)

    override fun descriptor(): Descriptor = descriptor

    override fun serialize(encoder: Encoder, value: ExportFormat) {
        encodeValue(encoder, value)
    }

    override fun deserialize(decoder: Decoder): ExportFormat {
        val value = decoder.decodeString()
        return when (value) {
            "PDF" -> ExportFormat.PDF
            "HTML" -> ExportFormat.HTML
            else -> ExportFormat.UNSUPPORTED
        }
    }

    fun encodeValue(encoder: Encoder, value: ExportFormat) {
        val type = when (value) {
            ExportFormat.PDF -> "PDF"
            ExportFormat.HTML -> "HTML"
            ExportFormat.UNSUPPORTED -> throw IllegalArgumentException(
                "'UNSUPPORTED' document type is designed for " +
                        "internal usage only and should never be serialized back."
            )
        }

        encoder.encodeString(type)
    }
}
