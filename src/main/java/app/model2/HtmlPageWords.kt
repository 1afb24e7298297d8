/*
 * Serializable list of words, where each word's text is written under the short key "w" instead of
 * "word".
 */
package app.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HtmlPageWords (
    val words: List<HtmlWord>
) {
    /**
     * Supplies the word property required by HtmlWordLike.
     */
    @Serializable
    data class HtmlWord (
        @SerialName("w")
        override val word: String,
    ) : HtmlWordLike
}
