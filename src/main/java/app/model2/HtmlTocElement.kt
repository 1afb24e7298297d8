/*
 * Serializable table-of-contents tree whose entries point to a file position and nest child
 * entries.
 */
package app.model2

import kotlinx.serialization.Serializable

@Serializable
data class HtmlTocElement(
    val label: String,
    val link: String,
    val fileId: String,
    val anchor: String?,
    val wordIndex: Int,
    val children: List<HtmlTocElement>
)
