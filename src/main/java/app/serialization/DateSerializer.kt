/*
 * Encodes a Date as a UTC string in the pattern yyyy-MM-dd HH:mm:ss and parses the same form back,
 * with one formatter shared by both directions.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Use explicitly for date serialization in order to encode date as a string.
 */
object DateSerializer : KSerializer<Date> {
    /**
     * SimpleDateFormat keeps mutable state, so every use of this shared instance is wrapped in
     * synchronized; the US locale keeps the output digits and form fixed.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)


    override fun serialize(encoder: Encoder, value: Date) {
        encodeValue(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Date {
        val value = decoder.decodeString()
        // The pattern has no milliseconds, so they are dropped on a round trip; a string that does
        // not match the pattern makes parse throw.
        return requireNotNull(synchronized(formatter) { formatter.parse(value) })
    }

    fun encodeValue(encoder: Encoder, value: Date) {
        val type = synchronized(formatter) { formatter.format(value) }
        encoder.encodeString(type)
    }
}
