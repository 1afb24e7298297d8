package app.model2

import kotlinx.serialization.Serializable

/**
 * Word by word HTML tags
 */
@Serializable
data class HtmlTagWords(
    val tag: String,
    val start: Int,
    val end: Int,
    val children: List<HtmlTagWords>?
)
