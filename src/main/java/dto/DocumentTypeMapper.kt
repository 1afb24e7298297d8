/*
 * Maps each serializable DocumentType constant to the same-named constant of the entity enum.
 */
package dto

/**
 * The when has no else branch, so adding a constant here fails compilation until it is mapped.
 */
fun DocumentType.toDto(): app.db.entity.DocumentType = when (this) {
    DocumentType.LBW -> app.db.entity.DocumentType.LBW
    DocumentType.NEWSPAPER -> app.db.entity.DocumentType.NEWSPAPER
    DocumentType.JOURNAL -> app.db.entity.DocumentType.JOURNAL
    DocumentType.BOOK -> app.db.entity.DocumentType.BOOK
    DocumentType.CATALOG -> app.db.entity.DocumentType.CATALOG
    DocumentType.PROSPECT -> app.db.entity.DocumentType.PROSPECT
    DocumentType.MANUAL -> app.db.entity.DocumentType.MANUAL
}
