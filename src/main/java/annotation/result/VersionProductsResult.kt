/*
 * Serializable wrapper holding a list of shop products, encoded under a fixed, fully qualified
 * serial name.
 */
package annotation.result

import dto.ShopProductDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.remote.result.VersionProductsResult")
data class VersionProductsResult(
    val products: List<ShopProductDto>,
) {
    companion object
}
