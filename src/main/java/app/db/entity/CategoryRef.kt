package app.db.entity

import androidx.room.Entity

/** Links a document to a user category. */
@Entity(tableName = "categoriesToDocuments", primaryKeys = ["categoryId", "documentId"])
data class CategoryRef(
    val categoryId: Long,
    val documentId: Long,
)
