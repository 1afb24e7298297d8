/*
 * Maps ProductType to and from fixed upper-case string keys; encodeValue and deserialize hold
 * mirrored tables, and serialize only delegates.
 */
package app.serialization

import app.model2.ProductType
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer

/**
 * Maps each product type to its string key.
 */
object ProductTypeSerializer : KSerializer<ProductType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ProductType", PrimitiveKind.STRING)


    override fun serialize(encoder: Encoder, value: ProductType) {
        encodeValue(encoder, value)
    }

    fun encodeValue(encoder: Encoder, value: ProductType) {
        val type = when (value) {
            // Keys don't follow the case names, e.g. VERSION_SALE is written as SELLINGPRODUCT and
            // DOCUMENT_SALE as ALLVERSIONS, so any new case needs a key chosen here and the same
            // pair added in deserialize.
            ProductType.VERSION_SALE -> "SELLINGPRODUCT"
            ProductType.NR_SUBSCRIPTION -> "NRSUBSCRIPTION"
            ProductType.VERSION_RENT -> "VERSIONRENTPRODUCT"
            ProductType.PACKET_SALE -> "SELLINGPACKET"
            ProductType.AR_SUBSCRIPTION -> "ARSUBSCRIPTION"
            ProductType.DOCUMENT_RENT -> "DOCUMENTRENTPRODUCT"
            ProductType.DOCUMENT_SALE -> "ALLVERSIONS"
        }

        encoder.encodeString(type)
    }

    override fun deserialize(decoder: Decoder): ProductType {
        val value = decoder.decodeString()
        // Matching is exact and case-sensitive; any other string, e.g. sellingproduct, throws
        // IllegalArgumentException rather than picking a default.
        return when (value) {
            "SELLINGPRODUCT" -> ProductType.VERSION_SALE
            "NRSUBSCRIPTION" -> ProductType.NR_SUBSCRIPTION
            "VERSIONRENTPRODUCT" -> ProductType.VERSION_RENT
            "SELLINGPACKET" -> ProductType.PACKET_SALE
            "ARSUBSCRIPTION" -> ProductType.AR_SUBSCRIPTION
            "DOCUMENTRENTPRODUCT" -> ProductType.DOCUMENT_RENT
            "ALLVERSIONS" -> ProductType.DOCUMENT_SALE
            else -> throw IllegalArgumentException("Unknown product type: '$value'.")
        }
    }
}
