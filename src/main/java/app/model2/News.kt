package app.model2

import java.util.Date

/**
 * Title and description may be null; the extension isNew() returns the isNew property.
 */
data class News(val id: Long, val title: String?, val date: Date, val description: String?, val isNew: Boolean)

/** Whether the reader has not opened the news item yet. */
fun News.isNew(): Boolean = isNew
