/*
 * What can be opened: a document version or a page, each also as a trial, or a URL.
 */
package app.model2

enum class OpenType {
    OPEN_DOCUMENT_VERSION,
    OPEN_TRIAL_DOCUMENT_VERSION,
    OPEN_PAGE,
    OPEN_TRIAL_PAGE,
    OPEN_URL,
}
