/*
 * Draws a full-width bar for stepping through search results. A search button sits at the start
 * and a close button at the end. Between two flexible spacers are a previous button, a one-based
 * "position/count" label and a next button. index is zero-based, and the buttons only raise
 * callbacks, so the caller must change index and count itself.
 */
package reader.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import lookup.ui.common.TopAppBarIconButton
import lookup.ui.common.TopAppBarPainterButton
import lookup.ui.units.dimensionSp
import lookup.ui.units.scaledDp

@Composable
fun SearchResultsNavigationBar(
    modifier: Modifier = Modifier,
    index: Int,
    count: Int,
    onSearchClick: () -> Unit,
    onPrevClick: () -> Unit,
    onNextClick: () -> Unit,
    onCrossClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(2131166099))
            .padding(horizontal = dimensionResource(2131166060)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TopAppBarIconButton(2131231050, onClick = { onSearchClick() })
        // Weighted spacers on both sides share the leftover width, which keeps the previous, label
        // and next group centered between the outer buttons.
        Spacer(Modifier.weight(1f))
        TopAppBarIconButton(
            2131231032,
            size = dimensionResource(2131165276),
            enabled = index > 0,
            onClick = { onPrevClick() },
        )
        Spacer(Modifier.width(scaledDp(2.5f)))
        // Results are shown one-based, e.g. "1/5"
        Text("${index + 1}/$count", fontSize = dimensionSp(2131166072))
        Spacer(Modifier.width(scaledDp(2.5f)))
        TopAppBarIconButton(
            2131231031,
            size = dimensionResource(2131165276),
            enabled = index < count - 1,
            onClick = { onNextClick() },
        )
        Spacer(Modifier.weight(1f))
        TopAppBarPainterButton(painterResource(2131230997), onClick = { onCrossClick() })
    }
}
