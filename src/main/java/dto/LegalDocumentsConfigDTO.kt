/*
 * Holds a serializable legal-documents config: a default language plus per-document language
 * lists, where the agb list may be absent and each entry pairs a language with an optional url.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if default_language, dse_languages or impressum_languages is missing, while
 * version falls back to null.
 */
@Serializable
data class LegalDocumentsConfigDTO(
    val version: String? = null,
    @SerialName("default_language") val defaultLanguage: String,

    @SerialName("dse_languages") val dseLanguages: List<LanguageDTO>,
    @SerialName("impressum_languages") val impressumLanguages: List<LanguageDTO>,
    @SerialName("agb_languages") val agbLanguages: List<LanguageDTO>? = null,
) {
    /**
     * A missing url decodes as null.
     */
    @Serializable
    data class LanguageDTO(
        val lang: String,
        val url: String? = null,
    )
}
