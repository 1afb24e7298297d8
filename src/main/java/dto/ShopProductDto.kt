/*
 * Serializable shop product that toModel turns into the app-side ShopProduct.
 */
package dto

import app.model2.ProductType
import app.model2.ShopProduct
import kotlinx.serialization.Serializable

@Serializable
data class ShopProductDto(
    val id: Long,
    val appleProductId: String,
    val type: ProductType,
    val title: String,
    val description: String,
    val duration: Int?,
) {
    /**
     * Passes fields by position, so their order must match ShopProduct's constructor parameters.
     */
    fun toModel() = ShopProduct(
        id, appleProductId, type, title, description, duration
    )
}
