package app.model2

data class PurchasableItem(
    val product: ShopProduct2,
    val price: String?,
    val isPurchased: Boolean,
)
