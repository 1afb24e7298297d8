/*
 * Maps categories between the remote library DTO, the Room "categories" table and the Category2
 * model. A row is built from a DTO, stored under a locally generated id, and turned back into
 * Category2 when read.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model2.Category2
import dto.CategoryLibraryDTO

@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val remoteId: Long?,
    val orderliness: Int,
    val name: String,
) {
    fun toModel(): Category2 {
        return Category2(
            categoryId = id,
            remoteId = remoteId,
            orderliness = orderliness,
            name = name,
        )
    }

    companion object Factory {
        fun fromCategoryLibraryDto(categoryLibraryDTO: CategoryLibraryDTO): CategoryEntity {
            // The DTO id goes into remoteId, and the local id stays 0 until Room inserts the row.
            return CategoryEntity(
                remoteId = categoryLibraryDTO.id,
                orderliness = categoryLibraryDTO.orderliness,
                name = categoryLibraryDTO.name,
            )
        }
    }
}
