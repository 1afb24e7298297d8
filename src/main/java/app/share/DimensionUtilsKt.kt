package app.share

import android.content.Context
import androidx.compose.ui.unit.dp
import kotlin.math.pow
import kotlin.math.roundToInt

private val panelWidth = lower(230.dp)

val inverseSqrt2 = 2.0.pow(-0.5).toFloat()

// Number of whole divisor-wide columns that fit, never fewer than two.
fun roundedRatio(value: Int, divisor: Int = panelWidth.roundToInt()): Int {
    // Integer division rounds down: 1080 / 300 gives 3, and 500 / 300 gives 1, which is raised to
    // 2.
    val ratio = value / divisor
    return ratio.coerceAtLeast(2)
}

fun Context.getScreenColumns(): Int {
    return roundedRatio(resources.displayMetrics.widthPixels)
}
