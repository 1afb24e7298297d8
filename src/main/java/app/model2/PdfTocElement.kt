/*
 * Serializable table-of-contents node: a caption and its destination page, with nested child
 * entries forming a tree.
 */
package app.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.domain.model.PdfTocElement")
data class PdfTocElement(
    val pageDst: Int,
    val caption: String,
    val inners: List<PdfTocElement>,
    val fromPageStart: Boolean?
) {
    companion object
}
