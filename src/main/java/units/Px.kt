package units

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** This many physical pixels, in Dp. */
@Composable
fun Int.px(): Dp = with(LocalDensity.current) { this@px.toDp() }
