package app.annotations.state

data class SearchResultsState(
    val isEnabled: Boolean = false,
    val searchResults: List<Int> = emptyList(),
    val currentIndex: Int = -1
)
