package app.serialization

import descriptors.Descriptor
import descriptors.PrimitiveKind
import descriptors.primitiveDescriptor
import encoding.Decoder
import encoding.Encoder
import serialization.Serializer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Use explicitly for date serialization in order to encode date as a string.
 */
object DateSerializer : Serializer<Date> {
    private val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val descriptor: Descriptor =
        primitiveDescriptor("Date", PrimitiveKind.STRING)

    override fun descriptor(): Descriptor = descriptor

    override fun serialize(encoder: Encoder, value: Date) {
        encodeValue(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Date {
        val value = decoder.decodeString()
        return requireNotNull(formatter.parse(value))
    }

    fun encodeValue(encoder: Encoder, value: Date) {
        val type = formatter.format(value)
        encoder.encodeString(type)
    }
}
