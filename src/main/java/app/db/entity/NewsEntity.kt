package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model2.News2
import dto.NewsDto
import java.util.Date

@Entity(tableName = "news_storage")
data class NewsEntity(
    @PrimaryKey
    val id: Long,
    val timestamp: Long,
    val title: String?,
    val description: String?,
    val versionId: Long?,
    val category: String?,
    val isNew: Boolean
) {
    companion object {
        fun fromDto(dto: NewsDto, isNew: Boolean): NewsEntity {
            return NewsEntity(
                id = dto.newsId,
                timestamp = dto.modification,
                title = dto.title,
                description = dto.description,
                versionId = dto.version,
                category = dto.category,
                isNew = isNew
            )
        }
    }

    fun toDomain(): News2 {
        return News2(
            id = id,
            title = title,
            timestamp = Date(timestamp),
            fullText = description,
            isNew = isNew
        )
    }
}
