/*
 * Holds the news item shown on the details screen; null until loaded.
 */
package app.news.details

import app.model2.News as News2

data class NewsDetailsScreenState(
    val news: News2? = null,
)
