package dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.share.spacing

/** [count] units of the app's spacing (the `space_unit` dimension). */
@Composable
fun scaledDp(count: Float): Dp = spacing(count)
