/*
 * Converts between dp, px and sp with the system display metrics, which need no Context and so
 * also work outside composition. The composable members only forward to the top-level dimension
 * helpers in this package.
 */
package app.share

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

object DensityUtils {
    @JvmStatic
    fun dpToPx(value: Float): Float = Resources.getSystem().displayMetrics.density * value

    fun dpToPx(value: Int): Float = dpToPx(value.toFloat())

    @JvmStatic
    fun dpToPxFloat(value: Float): Float = Resources.getSystem().displayMetrics.density * value

    /**
     * Truncates toward zero instead of rounding, so 3 dp at density 2.75 is 8.25 and gives 8.
     */
    @JvmStatic
    fun dpToPxInt(value: Int): Int = (Resources.getSystem().displayMetrics.density * value).toInt()

    @JvmStatic
    fun pxToDp(value: Float): Float = value / Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun pxToSp(value: Float): Float {
        val displayMetrics = Resources.getSystem().displayMetrics
        // From API 34 the sp factor comes from applyDimension with unit 2, the sp unit, because
        // scaledDensity is deprecated there; older versions read scaledDensity.
        @Suppress("DEPRECATION")
        return value / if (Build.VERSION.SDK_INT >= 34) TypedValue.applyDimension(2, 1.0f, displayMetrics) else displayMetrics.scaledDensity
    }

    @Composable
    fun fontDimensionResource(id: Int): TextUnit = app.share.fontDimensionResource(id)

    @Composable
    fun scaledSpaces(f: Float): Dp = spacing(f)

    @Composable
    fun spacesForCount(i: Int): Dp = spacing(i)

    @Composable
    fun fontSizeResource(id: Int): TextUnit = app.share.fontDimensionResource(id)

    @Composable
    fun dimensionDp(resId: Int): TextUnit = app.share.fontDimensionResource(resId)
}
