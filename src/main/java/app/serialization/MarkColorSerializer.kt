/*
 * Serializes MarkColor as an integer code from 0 to 3; serialize delegates to encodeValue and
 * deserialize inverts the same table.
 */
package app.serialization

import annotation.placed.MarkColor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer

object MarkColorSerializer : KSerializer<MarkColor> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("MarkColor", PrimitiveKind.INT)


    override fun serialize(encoder: Encoder, value: MarkColor) {
        encodeValue(encoder, value)
    }

    fun encodeValue(encoder: Encoder, value: MarkColor) {
        // The when is exhaustive, so a new color won't compile until it gets a code here, and
        // deserialize must map that code back as well.
        val type = when (value) {
            MarkColor.YELLOW -> 0
            MarkColor.GREEN -> 1
            MarkColor.PINK -> 2
            MarkColor.BLUE -> 3
        }

        encoder.encodeInt(type)
    }

    override fun deserialize(decoder: Decoder): MarkColor {
        // Unknown codes decode to YELLOW, so e.g. 7 reads back as YELLOW and is re-encoded as 0.
        return when (decoder.decodeInt()) {
            0 -> MarkColor.YELLOW
            1 -> MarkColor.GREEN
            2 -> MarkColor.PINK
            3 -> MarkColor.BLUE
            else -> MarkColor.YELLOW
        }
    }
}
