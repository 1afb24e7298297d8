/*
 * Room row for one search history entry, read back as SearchHistoryItem with its epoch-millisecond
 * timestamp as a Date.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model2.SearchHistoryItem
import java.util.Date

@Entity(tableName = "search_history")
data class SearchHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val query: String,
    val timestamp: Long
) {
    fun toDomain() = SearchHistoryItem(
        id = id,
        query = query,
        date = Date(timestamp)
    )
}
