/*
 * The kinds of publication a document can be, such as newspaper, journal, book or manual.
 */
package app.model2

enum class DocumentKind {
    LBW,
    NEWSPAPER,
    JOURNAL,
    BOOK,
    CATALOG,
    PROSPECT,
    MANUAL,
}
