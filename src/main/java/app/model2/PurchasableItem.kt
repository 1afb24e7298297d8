/*
 * Holds a shop product together with its optional price text and whether it is purchased.
 */
package app.model2

data class PurchasableItem(
    val product: ShopProduct,
    val price: String?,
    val isPurchased: Boolean,
)
