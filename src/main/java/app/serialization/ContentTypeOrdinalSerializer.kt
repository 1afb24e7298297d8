/*
 * Serializes AttachmentContentType as an integer code from 0 to 6, the integer counterpart of
 * AttachmentTypeSerializer; encodeValue and deserialize hold mirrored tables.
 */
package app.serialization

import annotation.placed.AnnotationAttachment.AttachmentContentType
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer

object ContentTypeOrdinalSerializer : KSerializer<AttachmentContentType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ContentType", PrimitiveKind.INT)


    override fun serialize(encoder: Encoder, value: AttachmentContentType) {
        encodeValue(encoder, value)
    }

    fun encodeValue(encoder: Encoder, value: AttachmentContentType) {
        val type = when (value) {
            AttachmentContentType.Text -> 0
            // Audio is 1 and Image is 2 here, so the codes follow this table rather than the order
            // the cases are written in; e.g. Image encodes to 2 and decodes back to Image.
            AttachmentContentType.Image -> 2
            AttachmentContentType.Audio -> 1
            AttachmentContentType.GaDrawing -> 3
            AttachmentContentType.GaText -> 4
            AttachmentContentType.PDF -> 5
            AttachmentContentType.Link -> 6
        }

        encoder.encodeInt(type)
    }

    override fun deserialize(decoder: Decoder): AttachmentContentType {
        val value = decoder.decodeInt()
        val type = when (value) {
            0 -> AttachmentContentType.Text
            1 -> AttachmentContentType.Audio
            2 -> AttachmentContentType.Image
            3 -> AttachmentContentType.GaDrawing
            4 -> AttachmentContentType.GaText
            5 -> AttachmentContentType.PDF
            6 -> AttachmentContentType.Link
            else -> throw IllegalArgumentException("Can't decode '$value' attachment content type.")
        }
        return type
    }
}
