/*
 * Enumerates document kinds for serialization; CATALOG and PROSPECT are encoded and decoded under
 * the names KATALOG and PROSPEKT.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DocumentType {
    LBW,
    NEWSPAPER,
    JOURNAL,
    BOOK,
    @SerialName("KATALOG")
    CATALOG,
    @SerialName("PROSPEKT")
    PROSPECT,
    MANUAL
}
