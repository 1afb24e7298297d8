package ui.legal

import app.di.Route

/** Address of a legal page under the menu. */
fun Route.Companion.buildUrl(page: Route.LegalPage): String = legalUrl(page)

/** The value of the `{legal}` route argument that names this page. */
val Route.LegalPage.activationRoute: String get() = path

/** The legal [document] in [language] as HTML, downloaded when missing. */
suspend fun app.data2.LegalSource.saveDocument(
    document: app.data2.LegalSource.LegalDocument,
    language: String,
): String? = saveDocument(document, language) as String?
