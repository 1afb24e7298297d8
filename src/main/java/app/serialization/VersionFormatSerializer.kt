/*
 * Converts ExportFormat to and from the strings PDF and HTML, with UNSUPPORTED absorbing any other
 * input on read.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import dto.ExportFormat
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer

object VersionFormatSerializer : KSerializer<ExportFormat> {
    /**
     * The descriptor is named PublicationFormat, which is the name formats see, while the Kotlin
     * type is ExportFormat.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("PublicationFormat", PrimitiveKind.STRING)


    override fun serialize(encoder: Encoder, value: ExportFormat) {
        encodeValue(encoder, value)
    }

    override fun deserialize(decoder: Decoder): ExportFormat {
        val value = decoder.decodeString()
        // Matching is case-sensitive, so e.g. pdf decodes to UNSUPPORTED.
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
            // UNSUPPORTED exists only as the decode fallback, so encoding it throws; a value that
            // was read as UNSUPPORTED cannot be written back unchanged.
            ExportFormat.UNSUPPORTED -> throw IllegalArgumentException(
                "'UNSUPPORTED' document type is designed for " +
                        "internal usage only and should never be serialized back."
            )
        }

        encoder.encodeString(type)
    }
}
