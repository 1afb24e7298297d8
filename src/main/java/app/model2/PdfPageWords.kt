/*
 * Serializable list of the words on one PDF page, stored under a fixed serial name.
 */
package app.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.domain.model.PdfPageWords")
data class PdfPageWords(
    val words: List<app.model2.PdfWord>
) {
    companion object
}
