package app.navigation.event

/** A navigation that the PDF reader's view model asks its screen to carry out. */
sealed interface NavigationBackEvent

/** Go back to the page [page] (0-based). */
data class PageBackEvent(val page: Int) : NavigationBackEvent

/** Open the search in the document, starting at the page [page]. */
data class OpenSearchEvent(val page: Int) : NavigationBackEvent
