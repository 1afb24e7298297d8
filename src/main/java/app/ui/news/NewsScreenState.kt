/*
 * Immutable snapshot of the news screen's loading, refreshing and error state.
 */
package app.ui.news

import app.domain.state.ApplicationError

data class NewsScreenState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: ApplicationError? = null
)
