package app.serialization

import annotation.placed.AnnotationType
import descriptors.Descriptor
import descriptors.PrimitiveKind
import descriptors.primitiveDescriptor
import encoding.Decoder
import encoding.Encoder
import serialization.Serializer

object AnnotationTypeSerializer : Serializer<AnnotationType> {
    private val descriptor: Descriptor =
        primitiveDescriptor("AnnotationTypeLocal", PrimitiveKind.INT)

    override fun descriptor(): Descriptor = descriptor

    override fun serialize(encoder: Encoder, value: AnnotationType) {
        encodeValue(encoder, value)
    }

    fun encodeValue(encoder: Encoder, value: AnnotationType) {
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
