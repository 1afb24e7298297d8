/*
 * Writes a whole list of MediaLibraryItemDTO as one JSON string using the shared JsonCodec, and
 * reads it back by decoding that string with the same list serializer.
 */
package app.serialization

import kotlinx.serialization.builtins.ListSerializer
import annotation.placed.json as JsonCodec
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import dto.MediaLibraryItemDTO
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer

// Stores the whole list as a single JSON string.
object MediaLibraryListSerializer : KSerializer<List<MediaLibraryItemDTO>> {
    /**
     * The STRING primitive kind means the list appears in the outer format as a single string
     * value, not as a nested structure.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("MediaLibraryList", PrimitiveKind.STRING)


    override fun serialize(encoder: Encoder, value: List<MediaLibraryItemDTO>) {
        encodeValue(encoder, value)
    }

    override fun deserialize(decoder: Decoder): List<MediaLibraryItemDTO> {
        val jsonString = decoder.decodeString()
        // Decoding uses JsonCodec's settings, and text that is not valid JSON for a list of items
        // makes decodeFromString throw.
        return JsonCodec.decodeFromString(
            ListSerializer(MediaLibraryItemDTO.serializer()),
            jsonString
        )
    }

    fun encodeValue(encoder: Encoder, value: List<MediaLibraryItemDTO>) {
        val jsonString = JsonCodec.encodeToString(ListSerializer(MediaLibraryItemDTO.serializer()), value)
        encoder.encodeString(jsonString)
    }
}
