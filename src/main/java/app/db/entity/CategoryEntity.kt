package app.db.entity

import app.model2.LibraryCategory
import dto.CategoryLibraryDto

data class CategoryEntity(
    val id: Long = 0,
    val remoteId: Long?,
    val orderliness: Int,
    val name: String,
) {
    fun toModel(): LibraryCategory {
        return LibraryCategory(
            id = id,
            remoteId = remoteId,
            orderliness = orderliness,
            name = name,
        )
    }

    companion object Factory {
        fun fromCategoryLibraryDto(categoryLibraryDTO: CategoryLibraryDto): CategoryEntity {
            return CategoryEntity(
                remoteId = categoryLibraryDTO.id,
                orderliness = categoryLibraryDTO.orderliness,
                name = categoryLibraryDTO.name,
            )
        }
    }
}
