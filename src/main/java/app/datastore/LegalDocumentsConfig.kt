package app.datastore

import kotlinx.serialization.Serializable

/** The legal documents (privacy, imprint, terms) last fetched and the languages each is available in. */
@Serializable
data class LegalDocumentsConfig(
    val version: String?,
    val updateTimestamp: Long,
    val defaultLanguage: String,
    val dataPrivacyLanguages: List<String>,
    val imprintLanguages: List<String>,
    val termsOfUseLanguages: List<String>,
)
