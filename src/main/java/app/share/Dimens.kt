/*
 * Compose helpers that scale the space_unit dimension resource by a count and read dimension
 * resources as sp text sizes, with the alternative names forwarding to spacing or
 * fontDimensionResource. The px helpers at the end use system density and need no composition.
 */
package app.share

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import de.peltetro.lookup.R

@Composable
fun spacing(count: Int): Dp = dimensionResource(R.dimen.space_unit) * count

@Composable
fun spacing(count: Float): Dp = dimensionResource(R.dimen.space_unit) * count

@Composable
fun spacesForCount(count: Int): Dp = spacing(count)

@Composable
@JvmName("spacesForCountOf")
fun Int.spacesForCount(): Dp = spacing(this)

@Composable
fun fontDimensionResource(@DimenRes id: Int): TextUnit = dimensionResource(id).value.sp

@Composable
@JvmName("fontDimensionResourceOf")
fun Int.fontDimensionResource(): TextUnit = fontDimensionResource(this)

@Composable
fun fontSizeResource(@DimenRes id: Int): TextUnit = fontDimensionResource(id)

@Composable
fun textSizeResource(@DimenRes id: Int): TextUnit = fontDimensionResource(id)

@Composable
fun dimensionSpResource(@DimenRes id: Int): TextUnit = fontDimensionResource(id)

fun Dp.dpToPx(): Float = DensityUtils.dpToPx(value)

@JvmName("dpToPxOf")
fun dpToPx(dp: Dp): Float = dp.dpToPx()

fun Int.dpToPxInt(): Int = DensityUtils.dpToPxInt(this)
