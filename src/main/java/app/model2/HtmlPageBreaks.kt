/*
 * Serializable list of page breaks, kept in the given order.
 */
package app.model2

import kotlinx.serialization.Serializable

@Serializable
data class HtmlPageBreaks (
    val pages: List<HtmlBreak>
) {
    /**
     * Each break pairs a word index with a page string.
     */
    @Serializable
    data class HtmlBreak(
        val wordIndex: Int,
        val page: String,
    )
}
