package app.widget

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws a rounded card of [backgroundColor] (corners of [cornerRadius]) behind the content, with a soft shadow of
 * [shadowColor] at [alpha] around it, [shadowRadius] wide.
 */
fun Modifier.coloredShadow(
    backgroundColor: Color,
    shadowColor: Color,
    alpha: Float,
    cornerRadius: Dp,
    shadowRadius: Dp = 4.dp,
): Modifier = drawBehind {
    val paint = Paint()
    val frameworkPaint = paint.asFrameworkPaint()
    frameworkPaint.color = backgroundColor.toArgb()
    frameworkPaint.setShadowLayer(shadowRadius.toPx(), 0f, 0f, shadowColor.copy(alpha = alpha).toArgb())
    drawIntoCanvas { canvas ->
        canvas.drawRoundRect(0f, 0f, size.width, size.height, cornerRadius.toPx(), cornerRadius.toPx(), paint)
    }
}
