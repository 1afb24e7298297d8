/*
 * A collapsible chooser for the search scope. The header shows a title and, when a scope is set,
 * that scope's label as a subtitle; tapping the header flips the local expanded state. While
 * expanded, each SearchScope becomes a radio item followed by a divider. The picker never changes
 * the scope itself: it only reports a choice through onSelectItem, so the new selection appears
 * only once the caller passes the new scope back in.
 */
package app.search.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.datastore.SearchScope
import app.search.scope.getScopeLabel
import app.search.widget.ScopePickerHeader as ListItemCollapsing
import app.search.widget.ScopePickerItem as ListItemRadioButton

@Composable
fun SearchScopePicker(
    modifier: Modifier = Modifier,
    scope: SearchScope?,
    showDocument: Boolean,
    favoritesEnabled: Boolean,
    onSelectItem: (SearchScope) -> Unit
) {
    // The list starts collapsed and keeps its state only through remember, so it is not restored
    // after the composition is recreated.
    var expanded by remember { mutableStateOf(false) }
    Column(
        modifier = modifier
    ) {
        ListItemCollapsing(
            title = stringResource(2131886766),
            expanded = expanded,
            onToggle = { expanded = !expanded },
            subtitle = scope?.let { stringResource(getScopeLabel(it)) }
        )
        Divider(color = MaterialTheme.colors.primary.copy(alpha = 0.5f))
        if (expanded) {
            SearchScope.values().forEach {
                // DOCUMENT is skipped entirely, divider included, unless showDocument is true,
                // while every other scope is always listed.
                if (it != SearchScope.DOCUMENT || showDocument) {
                    ListItemRadioButton(
                        title = stringResource(getScopeLabel(it)),
                        selected = scope == it,
                        enabled = !(it == SearchScope.FAVORITES && !favoritesEnabled),
                        maxLines = 1,
                        onClick = { onSelectItem(it) }
                    )
                    Divider(color = MaterialTheme.colors.primary.copy(alpha = 0.5f))
                }
            }
        }
    }
}
