/*
 * Callback that hands each edited text field value to the view model as the new search query.
 */
package app.search2

import androidx.compose.ui.text.input.TextFieldValue

class SearchQueryRef(val viewModel:ReaderViewModel):Function1<TextFieldValue, Unit>{
    override fun invoke(p1: TextFieldValue) {
        forwardSearchQuery(p1)
    }
    fun forwardSearchQuery(text: TextFieldValue) {
        viewModel.setSearchQuery(text)
    }
}
