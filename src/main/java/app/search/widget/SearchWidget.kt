/*
 * Shows the search title as a dropdown anchor that lists every SearchMode. The menu's open state
 * stays local to the composable. Picking an item closes the menu and reports the mode only when it
 * differs from the current one.
 */
package app.search.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.datastore.SearchMode
import de.peltetro.lookup.R

object SearchWidget {

    /** The search screen's title; it opens the list of search modes. */
    @Composable
    fun SearchModeSelector(searchMode: SearchMode?, onSearchModeSelected: (SearchMode) -> Unit) {
        // Remembered, so the menu stays open or closed across recompositions but starts closed
        // each time the selector enters composition.
        var expanded by remember { mutableStateOf(false) }
        Box {
            Row(
                modifier = androidx.compose.ui.Modifier.clickable { expanded = true },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(R.string.search))
                Icon(painterResource(R.drawable.ic_chevron_down), contentDescription = null)
            }
            // Tapping outside the menu only closes it and selects nothing.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                SearchMode.values().forEach { mode ->
                    DropdownMenuItem(onClick = {
                        expanded = false
                        if (mode != searchMode) onSearchModeSelected(mode)
                    }) {
                        Text(stringResource(modeLabel(mode)))
                    }
                }
            }
        }
    }

    /**
     * The when has no else branch, so each new SearchMode needs a label here before the code
     * compiles.
     */
    private fun modeLabel(mode: SearchMode): Int = when (mode) {
        SearchMode.SMART -> R.string.search_mode_smart
    }
}
