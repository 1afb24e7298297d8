package app.model2

data class ShopProduct(
        val id: Long,
        val appleProductId: String,
        val type: ProductType,
        val title: String,
        val description: String,
        val duration: Int?,
) {
    /**
     * lowercase() uses the root locale, so the result does not depend on the device language.
     */
    val lowerCaseAppleProductId: String
        get() = appleProductId.lowercase()

    /** The product's kind, which tells whether buying it needs a reader account. */
    val details: ProductType
        get() = type
}
