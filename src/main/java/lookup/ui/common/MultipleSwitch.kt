/*
 * Builds a segmented selector that draws count items side by side in a bordered row, with one-dp
 * dividers between them, and highlights the item whose index equals selected. A click reports that
 * item's index through onItemClick. Nothing here stores the choice, so the caller must pass the
 * new selected value back in for the highlight to move. itemBuilder supplies each item's content
 * by index, and itemModifier is shared by every item.
 */
package lookup.ui.common

import de.peltetro.lookup.R

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun MultipleSwitch(
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    count: Int,
    selected: Int,
    onItemClick: (Int) -> Unit,
    itemBuilder: @Composable (Int) -> Unit,
) {
    // The border uses the same switcher_separator color as the dividers and corners sized by
    // toggle_corner_size, while zero elevation keeps the surface flat.
    Surface(
        modifier = modifier.border(1.dp, colorResource(R.color.switcher_separator), RoundedCornerShape(dimensionResource(R.dimen.toggle_corner_size))),
        elevation = 0.dp,
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Dividers go only between items, so 3 items get 2 dividers; a count of 0 draws an
            // empty row, and a selected value outside 0 until count highlights no item.
            repeat(count) { index ->
                if (index > 0) {
                    VerticalDivider()
                }
                ItemButton(modifier = itemModifier, selected = index == selected, onClick = { onItemClick(index) }) {
                    itemBuilder(index)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ItemButton(modifier: Modifier, selected: Boolean, onClick: () -> Unit, content: @Composable () -> Unit) {
    // Items show no ripple when clicked.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        // fillMaxHeight lets each item stretch to the row's height, and the background is
        // switcher_active for the selected item and switcher_inactive for the rest.
        Box(
            modifier = modifier.fillMaxHeight().background(if (selected) colorResource(R.color.switcher_active) else colorResource(R.color.switcher_inactive)).clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) { content() }
    }
}

@Composable
private fun VerticalDivider() {
    Divider(modifier = Modifier.width(1.dp).fillMaxHeight(), color = colorResource(R.color.switcher_separator))
}
