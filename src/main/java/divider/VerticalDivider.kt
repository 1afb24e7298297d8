package divider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A thin vertical line, e.g. between a card's cover and its texts. */
@Composable
fun VerticalDivider(color: Color, modifier: Modifier = Modifier, thickness: Dp = 0.5.dp) =
    lookup.ui.common.VerticalDivider(color = color, modifier = modifier, thickness = thickness)
