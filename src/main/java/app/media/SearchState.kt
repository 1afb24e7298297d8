/*
 * Models search as none, running, failed with an error, or results carrying their own navigation
 * state, which starts empty.
 */
package app.media

import app.domain.state.ApplicationError

sealed class SearchState {
    data object None : SearchState()
    data object InProgress : SearchState()
    data class Results(
        val items: List<MediaItem>,
        val navigationState: NavigationState = NavigationState()
    ) : SearchState()

    data class Error(
        val error: ApplicationError
    ) : SearchState()
}
