package app.model2

import app.serialization.ProductTypeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ProductTypeSerializer::class)
enum class ProductType {
    VERSION_SALE,
    NR_SUBSCRIPTION,
    VERSION_RENT,
    PACKET_SALE,
    AR_SUBSCRIPTION,
    DOCUMENT_RENT,
    DOCUMENT_SALE,
}
