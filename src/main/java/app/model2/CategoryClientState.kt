/*
 * Serializable category name and document ids; the fixed serial name and short keys define its
 * encoded form.
 */
package app.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.domain.model.CategoryClientState")
data class CategoryClientState(
	@SerialName("name")
	val categoryName: String,
	@SerialName("docs")
	val documentIds: List<Long>,
)
