package app.account.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** [HorizontalDivider] with a [title] in its middle. */
@Composable
fun HorizontalDivider(title: String?, thickness: Dp, modifier: Modifier = Modifier) =
    HorizontalDivider(modifier = modifier, text = title, thickness = thickness)
