/*
 * Maps a Box2 to and from a plain float array of its four values by handing the array to the
 * built-in float-array serializer, so a box is written as a four-number list.
 */
package app.serialization

import app.model2.Box2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.FloatArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Encodes a box as the array `[left, top, width, height]`. */
object Box2Serializer : KSerializer<Box2> {
    private val delegate = FloatArraySerializer()

    override val descriptor: SerialDescriptor = SerialDescriptor("Box2", delegate.descriptor)

    override fun serialize(encoder: Encoder, value: Box2) {
        encoder.encodeSerializableValue(delegate, floatArrayOf(value.left, value.top, value.width, value.height))
    }

    override fun deserialize(decoder: Decoder): Box2 {
        val values = decoder.decodeSerializableValue(delegate)
        // Entries are read in left, top, width, height order, and any entry past the fourth is
        // ignored.
        return Box2(values[0], values[1], values[2], values[3])
    }
}
