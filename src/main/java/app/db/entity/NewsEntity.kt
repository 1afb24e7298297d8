/*
 * Room row for the news table, built from a NewsDTO plus a caller-supplied isNew flag and read
 * back as the app's News model.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model2.News
import dto.NewsDTO
import java.util.Date

@Entity(tableName = "news")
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
        /**
         * Renames the DTO's modification value to timestamp; isNew comes from the caller, not the
         * DTO.
         */
        fun fromDto(dto: NewsDTO, isNew: Boolean): NewsEntity {
            return NewsEntity(
                id = dto.id,
                timestamp = dto.modification,
                title = dto.title,
                description = dto.description,
                versionId = dto.version,
                category = dto.category,
                isNew = isNew
            )
        }
    }

    /**
     * The timestamp is read as epoch milliseconds by Date; versionId and category are stored but
     * not carried into News.
     */
    fun toDomain(): News {
        return News(
            id = id,
            title = title,
            date = Date(timestamp),
            description = description,
            isNew = isNew
        )
    }
}
