/*
 * Serializes AttachmentContentType as a string key, with encodeValue and deserialize holding
 * mirrored tables; serialize only delegates to encodeValue.
 */
package app.serialization

import annotation.placed.AnnotationAttachment.AttachmentContentType
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer

/**
 * Serializes the attachment content type by its string key.
 */
object AttachmentTypeSerializer : KSerializer<AttachmentContentType> {
    /**
     * Same serial name as ContentTypeOrdinalSerializer but with a STRING kind, so the two
     * encodings for this type are not interchangeable.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ContentType", PrimitiveKind.STRING)


    override fun serialize(encoder: Encoder, value: AttachmentContentType) {
        encodeValue(encoder, value)
    }

    override fun deserialize(decoder: Decoder): AttachmentContentType {
        val value = decoder.decodeString()
        // Two keys differ from the case names: Audio is stored as "Sound" and Link as "URL"; an
        // unknown key throws IllegalArgumentException rather than defaulting.
        val type = when (value) {
            "Text" -> AttachmentContentType.Text
            "Sound" -> AttachmentContentType.Audio
            "Image" -> AttachmentContentType.Image
            "GaDrawing" -> AttachmentContentType.GaDrawing
            "GaText" -> AttachmentContentType.GaText
            "PDF" -> AttachmentContentType.PDF
            "URL" -> AttachmentContentType.Link
            else -> throw IllegalArgumentException("Can't decode '$value' attachment content type.")
        }
        return type
    }

    fun encodeValue(encoder: Encoder, value: AttachmentContentType) {
        // The exhaustive when makes a new content type a compile error here until it gets a key,
        // and that key must also be added to deserialize for round trips to work.
        val type = when (value) {
            AttachmentContentType.Text -> "Text"
            AttachmentContentType.Image -> "Image"
            AttachmentContentType.Audio -> "Sound"
            AttachmentContentType.GaDrawing -> "GaDrawing"
            AttachmentContentType.GaText -> "GaText"
            AttachmentContentType.PDF -> "PDF"
            AttachmentContentType.Link -> "URL"
        }

        encoder.encodeString(type)
    }
}
