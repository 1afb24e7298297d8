/*
 * Serializable PDF word with its list of boxes, implementing HtmlWordLike; its fields are encoded
 * under the keys "w" and "b".
 */
package app.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.domain.model.PdfWord")
data class PdfWord(
    @SerialName("w")
    override val word: String,
    @SerialName("b")
    val boxList: List<Box2>
) : HtmlWordLike {
    companion object
}
