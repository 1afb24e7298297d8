package app.model2

import java.util.Date

/**
 * Search history item.
 *
 * @property id persistent row identifier
 * @property query search query
 * @property date search history item creation timestamp
 */
data class SearchHistoryItem(
    val id: Long,
    val query: String,
    private val date: Date,
)
