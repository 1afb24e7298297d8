/*
 * Builds a help list with an intro paragraph followed by one row per SearchOperator, in enum
 * declaration order. Each row shows the operator's keyword in a fixed-width bold column and beside
 * it the explanation that operatorHelp picks.
 */
package app.search.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import app.common.AppTopBar
import app.search2.SearchOperator
import app.share.spacing
import de.peltetro.lookup.R
import lookup.ui.common.ScreenScaffold

/** Explains the smart-search operators that the search screen's tool bar inserts. */
@Composable
fun SearchHelpScreen(modifier: Modifier = Modifier, navController: NavController) {
    ScreenScaffold(
        modifier,
        topBar = {
            AppTopBar(title = stringResource(R.string.help), onBackClick = { navController.navigateUp() })
        },
    ) {
        // The intro and its divider form the first lazy item, so they scroll together with the
        // operator rows.
        LazyColumn(Modifier.fillMaxSize()) {
            item {
                Text(
                    stringResource(R.string.search_help_intro),
                    Modifier.padding(horizontal = spacing(3), vertical = spacing(2)),
                    style = MaterialTheme.typography.body1,
                )
                Divider()
            }
            // values() yields the enum in declaration order, so reordering the enum reorders the
            // help.
            items(SearchOperator.values().toList()) { operator ->
                Row(Modifier.padding(horizontal = spacing(3), vertical = spacing(2))) {
                    // A fixed width keeps every explanation starting at the same offset, whatever
                    // the keyword's length.
                    Text(
                        operator.keyword,
                        Modifier.width(spacing(12)),
                        fontWeight = FontWeight.Bold,
                    )
                    // The weight gives the explanation the rest of the row, so long text wraps
                    // instead of pushing past the edge.
                    Column(Modifier.weight(1f)) {
                        Text(stringResource(operatorHelp(operator)), style = MaterialTheme.typography.body2)
                    }
                }
                Divider()
            }
        }
    }
}

/**
 * The when covers every operator with no else branch, so a new operator added to the enum fails to
 * compile until it gets a help string here.
 */
private fun operatorHelp(operator: SearchOperator): Int = when (operator) {
    SearchOperator.AND -> R.string.search_help_and
    SearchOperator.OR -> R.string.search_help_or
    SearchOperator.NOT -> R.string.search_help_not
    SearchOperator.SINGLE_PLACEHOLDER -> R.string.search_help_single_placeholder
    SearchOperator.MULTIPLE_PLACEHOLDER -> R.string.search_help_multiple_placeholder
    SearchOperator.EXACT -> R.string.search_help_exact
    SearchOperator.GROUP -> R.string.search_help_group
    SearchOperator.FUZZY -> R.string.search_help_fuzzy
    SearchOperator.MUST_CONTAIN -> R.string.search_help_must_contain
    SearchOperator.RELEVANCE -> R.string.search_help_relevance
}
