/*
 * Serializes OpenType as an integer code from 1 to 5, with encodeValue and deserialize holding
 * mirrored tables and serialize only delegating.
 */
package app.serialization

import app.model2.OpenType
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer

object EventTypeSerializer : KSerializer<OpenType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("EventType", PrimitiveKind.INT)


    override fun serialize(encoder: Encoder, value: OpenType) {
        encodeValue(encoder, value)
    }

    fun encodeValue(encoder: Encoder, value: OpenType) {
        // Codes start at 1, not 0, so a zero read from input has no entry and is handled by the
        // fallback in deserialize.
        val type = when (value) {
            OpenType.OPEN_DOCUMENT_VERSION -> 1
            OpenType.OPEN_TRIAL_DOCUMENT_VERSION -> 2
            OpenType.OPEN_PAGE -> 3
            OpenType.OPEN_TRIAL_PAGE -> 4
            OpenType.OPEN_URL -> 5
        }

        encoder.encodeInt(type)
    }

    override fun deserialize(decoder: Decoder): OpenType {
        // Any code outside 1 to 5, including 0, decodes to OPEN_DOCUMENT_VERSION, the same value
        // that code 1 gives.
        return when (decoder.decodeInt()) {
            1 -> OpenType.OPEN_DOCUMENT_VERSION
            2 -> OpenType.OPEN_TRIAL_DOCUMENT_VERSION
            3 -> OpenType.OPEN_PAGE
            4 -> OpenType.OPEN_TRIAL_PAGE
            5 -> OpenType.OPEN_URL
            else -> OpenType.OPEN_DOCUMENT_VERSION
        }
    }
}
