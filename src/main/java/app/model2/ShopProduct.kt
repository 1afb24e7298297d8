package app.model2

data class ShopProduct(
        val id: Long,
        val appleProductId: String,
        val type: ProductType,
        val title: String,
        val description: String,
        val duration: Int?,
) {
    val lowerCaseAppleProductId: String
        get() = appleProductId.lowercase()
}
