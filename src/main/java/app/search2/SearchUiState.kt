/*
 * Immutable search screen state with a derived busy flag.
 */
package app.search2

import androidx.compose.ui.text.input.TextFieldValue

data class SearchUiState(
    val isIncludeDocumentScope:Boolean,
    val searchQuery: TextFieldValue,
    val isSearchInProgress:Boolean,
    val isDataLoadingInProgress:Boolean,
    val isSearchFieldHasFocus:Boolean,
){
    /**
     * True while either a search or a data load runs; declared in the body, so equals ignores it.
     */
    val busy =isSearchInProgress || isDataLoadingInProgress
}
