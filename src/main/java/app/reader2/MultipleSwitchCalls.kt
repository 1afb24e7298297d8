package app.reader2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** [lookup.ui.common.MultipleSwitch] under the parameter names the reader's tab switch uses. */
@Composable
fun MultipleSwitch(
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    itemCount: Int,
    selectedItem: Int,
    onItemClick: (Int) -> Unit,
    content: @Composable (Int) -> Unit,
) = lookup.ui.common.MultipleSwitch(
    modifier = modifier,
    itemModifier = itemModifier,
    count = itemCount,
    selected = selectedItem,
    onItemClick = onItemClick,
    itemBuilder = content,
)

/** A text size given by a dimension resource, as the tab action menu reads it. */
@Composable
internal fun app.share.DensityUtils.dimensionResource(id: Int): androidx.compose.ui.unit.TextUnit = fontDimensionResource(id)
