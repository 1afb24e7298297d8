/*
 * Serializes AnnotationType as an integer code from 0 to 4; serialize delegates to encodeValue,
 * and deserialize maps the same codes back, so the two tables must stay in step.
 */
package app.serialization

import annotation.placed.AnnotationType
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer

object AnnotationTypeSerializer : KSerializer<AnnotationType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("AnnotationTypeLocal", PrimitiveKind.INT)


    override fun serialize(encoder: Encoder, value: AnnotationType) {
        encodeValue(encoder, value)
    }

    fun encodeValue(encoder: Encoder, value: AnnotationType) {
        // The when is used as an expression without else, so it must cover every enum case; adding
        // a type fails to compile until it gets a code here.
        val type = when (value) {
            AnnotationType.MARKED -> 0
            AnnotationType.UNDERLINE -> 1
            AnnotationType.STRIKETHROUGH -> 2
            AnnotationType.BOOKMARK -> 3
            AnnotationType.GRAPHIC -> 4
        }

        encoder.encodeInt(type)
    }

    override fun deserialize(decoder: Decoder): AnnotationType {
        // Any code outside 0 to 4 decodes to MARKED instead of throwing, so an unknown value reads
        // back as MARKED and re-encodes as 0.
        return when (decoder.decodeInt()) {
            0 -> AnnotationType.MARKED
            1 -> AnnotationType.UNDERLINE
            2 -> AnnotationType.STRIKETHROUGH
            3 -> AnnotationType.BOOKMARK
            4 -> AnnotationType.GRAPHIC
            else -> AnnotationType.MARKED
        }
    }
}
