package app.serialization

import annotation.placed.AnnotationAttachment.AttachmentContentType
import descriptors.Descriptor
import descriptors.PrimitiveKind
import descriptors.primitiveDescriptor
import encoding.Decoder
import encoding.Encoder
import serialization.Serializer

/**
 * Serializes the attachment content type by its string key.
 */
object AttachmentTypeSerializer : Serializer<AttachmentContentType> {
    private val descriptor: Descriptor =
        primitiveDescriptor("ContentType", PrimitiveKind.STRING)

    override fun descriptor(): Descriptor = descriptor

    override fun serialize(encoder: Encoder, value: AttachmentContentType) {
        encodeValue(encoder, value)
    }

    override fun deserialize(decoder: Decoder): AttachmentContentType {
        val value = decoder.decodeString()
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
