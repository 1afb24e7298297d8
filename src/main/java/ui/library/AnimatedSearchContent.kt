/*
 * Composable body for an animated visibility scope that draws a full-width search field. The
 * field's text comes from the library state's search query, and each edit is passed to the view
 * model's onSearchQueryChanged.
 */
package ui.library

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import lookup.ui.components.SearchTextFieldWithText

class AnimatedSearchContent(
    private val viewModel: LibraryViewModel,
    private val state: State<LibraryState>,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The background is applied before the padding, so it also fills the padded area. Start
        // and end padding share one dimension, and the bottom uses another.
        val modifier = Modifier
            .background(colorResource(2131100500))
            .padding(
                start = dimensionResource(2131165401),
                end = dimensionResource(2131165401),
                bottom = dimensionResource(2131166054),
            )
            .fillMaxWidth()

        val hint = stringResource(2131886492)

        val value = getState(state).searchQuery

        // The field holds no text of its own: it shows the query from state and reports changes
        // through the callback.
        SearchTextFieldWithText(
            modifier,
            hint,
            value,
            onValueChange = viewModel::onSearchQueryChanged,
        )
    }
}
