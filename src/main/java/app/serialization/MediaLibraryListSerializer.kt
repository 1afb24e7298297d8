package app.serialization

import builtins.ListSerializer
import db.JsonCodec
import descriptors.Descriptor
import descriptors.PrimitiveKind
import descriptors.primitiveDescriptor
import dto.MediaLibraryItemDTO
import encoding.Decoder
import encoding.Encoder
import serialization.Serializer

// Stores the whole list as a single JSON string.
object MediaLibraryListSerializer : Serializer<List<MediaLibraryItemDTO>> {
    private val descriptor: Descriptor =
        primitiveDescriptor("MediaLibraryList", PrimitiveKind.STRING)

    override fun descriptor(): Descriptor = descriptor

    override fun serialize(encoder: Encoder, value: List<MediaLibraryItemDTO>) {
        encodeValue(encoder, value)
    }

    override fun deserialize(decoder: Decoder): List<MediaLibraryItemDTO> {
        val jsonString = decoder.decodeString()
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
