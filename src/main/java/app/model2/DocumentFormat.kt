/*
 * The formats a document variant can have: PDF or HTML.
 */
package app.model2

enum class DocumentFormat {
    PDF,
    HTML,
}
