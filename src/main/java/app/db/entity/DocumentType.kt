/*
 * Stored document kinds, each mapped one-to-one by toModel onto the DocumentKind of the same name.
 * Because the when is exhaustive, a new constant needs a new branch.
 */
package app.db.entity

import app.model2.DocumentKind

enum class DocumentType {
    LBW,
    NEWSPAPER,
    JOURNAL,
    BOOK,
    CATALOG,
    PROSPECT,
    MANUAL;

    fun toModel(): DocumentKind = when (this) {
        LBW -> DocumentKind.LBW
        NEWSPAPER -> DocumentKind.NEWSPAPER
        JOURNAL -> DocumentKind.JOURNAL
        BOOK -> DocumentKind.BOOK
        CATALOG -> DocumentKind.CATALOG
        PROSPECT -> DocumentKind.PROSPECT
        MANUAL -> DocumentKind.MANUAL
    }
}
