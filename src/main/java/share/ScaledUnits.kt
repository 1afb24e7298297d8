package share

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.share.fontDimensionResource
import app.share.spacing

/** [count] spacing units. */
@Composable
fun scaledDp(count: Int): Dp = spacing(count)

/** A font size from a dimension resource. */
@Composable
fun spResource(id: Int): TextUnit = fontDimensionResource(id)
