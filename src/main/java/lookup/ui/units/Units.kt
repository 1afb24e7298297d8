package lookup.ui.units

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.share.fontDimensionResource
import app.share.spacing

/** [count] spacing units of the app's grid. */
@Composable
fun scaledDp(count: Float): Dp = spacing(count)

@Composable
fun scaledDp(count: Int): Dp = spacing(count)

/** A dimension resource as a font size. */
@Composable
fun dimensionSp(@DimenRes id: Int): TextUnit = fontDimensionResource(id)
