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
    ;

    /** Rentals are consumed after verification, so they can be bought again. */
    fun isConsumable(): Boolean = this == VERSION_RENT || this == DOCUMENT_RENT

    /** Subscriptions and rentals are bound to a reader account; sales are not. */
    val requiresAccount: Boolean
        get() = this == NR_SUBSCRIPTION || this == AR_SUBSCRIPTION || this == VERSION_RENT || this == DOCUMENT_RENT
}
