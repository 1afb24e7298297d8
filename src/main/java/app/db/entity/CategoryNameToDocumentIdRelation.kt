/*
 * Pairs a category name with a document id that may be null.
 */
package app.db.entity

data class CategoryNameToDocumentIdRelation(
    val categoryName: String,
    val documentId: Long?,
)
