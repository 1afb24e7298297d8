package app.serialization

import annotation.placed.MarkColor
import descriptors.Descriptor
import descriptors.PrimitiveKind
import descriptors.primitiveDescriptor
import encoding.Decoder
import encoding.Encoder
import serialization.Serializer

object MarkColorSerializer : Serializer<MarkColor> {
    private val descriptor: Descriptor =
        primitiveDescriptor("MarkColor", PrimitiveKind.INT)

    override fun descriptor(): Descriptor = descriptor

    override fun serialize(encoder: Encoder, value: MarkColor) {
        encodeValue(encoder, value)
    }

    fun encodeValue(encoder: Encoder, value: MarkColor) {
        val type = when (value) {
            MarkColor.YELLOW -> 0
            MarkColor.GREEN -> 1
            MarkColor.PINK -> 2
            MarkColor.BLUE -> 3
        }

        encoder.encodeInt(type)
    }

    override fun deserialize(decoder: Decoder): MarkColor {
        return when (decoder.decodeInt()) {
            0 -> MarkColor.YELLOW
            1 -> MarkColor.GREEN
            2 -> MarkColor.PINK
            3 -> MarkColor.BLUE
            else -> MarkColor.YELLOW
        }
    }
}
