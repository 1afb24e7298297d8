/*
 * Draws soft edge shadows and layered backgrounds for Compose UI. The three composables are
 * gradient strips that take up their own layout space. The modifier extensions instead paint after
 * or behind an element's content, and some paint outside its bounds. advancedBackground paints in
 * two passes: a blurred shadow through the Android framework paint, then a rounded fill.
 * dialogBackground feeds theme colors and a dimension resource into advancedBackground.
 */
package lookup.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.peltetro.lookup.R
import app.theme.AppTheme

/**
 * The vertical gradient goes from the tinted color at the top to transparent, so the strip is
 * darkest along its top edge.
 */
@Composable
fun BottomShadow(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.background,
    alpha: Float = 0.08f,
    height: Dp = 4.dp
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(
                brush = Brush.verticalGradient(
                    listOf(color.copy(alpha = alpha), Color.Transparent)
                )
            )
    )
}

/**
 * Brush.horizontalGradient starts at x = 0, so the strip is darkest at its left edge whatever the
 * layout direction.
 */
@Composable
fun EndShadow(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.background,
    alpha: Float = 0.08f,
    width: Dp = 4.dp
) {
    Box(
        modifier = modifier
            .width(width)
            .fillMaxHeight()
            .background(
                brush = Brush.horizontalGradient(
                    listOf(color.copy(alpha = alpha), Color.Transparent)
                )
            )
    )
}

/**
 * This mirrors BottomShadow: the strip fades in and is darkest along its bottom edge.
 */
@Composable
fun TopShadow(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.background,
    alpha: Float = 0.08f,
    height: Dp = 4.dp
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(
                brush = Brush.verticalGradient(
                    listOf(Color.Transparent, color.copy(alpha = alpha))
                )
            )
    )
}

/**
 * The shadow pass runs before the fill pass, so the fill covers the shadow's interior and only the
 * blur outside the edges stays visible.
 */
fun Modifier.advancedBackground(
    color1: Color = Color.Black,
    color2: Color = Color.Transparent,
    alpha: Float = 0.1f,
    cornerRadius: Dp = 0.dp,
    blurRadius: Dp = 4.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp
) = drawBehind {

    val transparent = android.graphics.Color.TRANSPARENT

    /** shaded area under the box - if any */
    drawIntoCanvas {
        val paint = Paint()
        // alpha replaces color2's own alpha. With the defaults, Transparent (black at alpha 0)
        // becomes black at 10%.
        val shadowColor = color2.copy(alpha = alpha)
        val frameworkPaint = paint.asFrameworkPaint()
        // The rectangle's own paint is transparent, so this pass shows only the shadow layer and
        // not the shape itself.
        frameworkPaint.color = transparent
        // Blur and offsets go from dp to pixels at the current density.
        frameworkPaint.setShadowLayer(
            blurRadius.toPx(),
            offsetX.toPx(),
            offsetY.toPx(),
            shadowColor.toArgb()
        )
        it.drawRoundRect(
            0f,
            0f,
            this.size.width,
            this.size.height,
            cornerRadius.toPx(),
            cornerRadius.toPx(),
            paint
        )
    }

    drawIntoCanvas {
        /** color of the box */
        val paint = Paint().apply {
            // color1 keeps its own alpha; the alpha parameter applies only to the shadow.
            color = color1
        }
        it.drawRoundRect(
            0f,
            0f,
            this.size.width,
            this.size.height,
            cornerRadius.toPx(),
            cornerRadius.toPx(),
            paint
        )
    }



}

/**
 * composed is needed because the theme color is read during composition when color is null.
 */
fun Modifier.bottomShadow(color: Color? = null, height: Float = 4f, alpha: Float = 0.08f) = composed {
    val shadowColor = color ?: AppTheme.colors.background
    drawWithContent {
        drawContent()
        // height is in dp units as a raw Float. For example, 4f at density 2.5 gives 10 px.
        val pxHeight = height.times(density)
        // The rect starts at the content's bottom edge and extends pxHeight below it, outside the
        // element's bounds, so it takes no layout space.
        drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(shadowColor.copy(alpha = alpha), Color.Transparent),
                startY = size.height,
                endY = size.height + pxHeight,
            ),
            topLeft = Offset(0f, size.height),
            size = Size(size.width, pxHeight)
        )
    }
}

fun Modifier.topShadow(color: Color? = null, height: Float = 4f, alpha: Float = 0.08f) = composed {
    val shadowColor = color ?: AppTheme.colors.background
    drawWithContent {
        drawContent()
        // The value is negated so the rect starts above the top edge. For example, 4f at density 2
        // gives -8, so topLeft y is -8 and the size is 8.
        val pxHeight = -height.times(density)
        drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(Color.Transparent, shadowColor.copy(alpha = alpha)),
                startY = pxHeight,
                endY = 0f,
            ),
            topLeft = Offset(0f, pxHeight),
            size = Size(size.width, -pxHeight)
        )
    }
}

/**
 * composed is required because dimensionResource and AppTheme.colors can only be read in
 * composition.
 */
fun Modifier.dialogBackground() = composed {
    advancedBackground(
        color1 = AppTheme.colors.surfaceStart,
        color2 = AppTheme.colors.surfaceEnd,
        alpha = 0.25f,
        cornerRadius = dimensionResource(id = R.dimen.dialog_corner_radius),
        blurRadius = 8.dp,
    )
}

/** A shadow [offset] high above the element. */
fun Modifier.topShadow(offset: androidx.compose.ui.unit.Dp) = topShadow(height = offset.value)

/** A shadow [offset] high below the element. */
fun Modifier.bottomShadow(offset: androidx.compose.ui.unit.Dp) = bottomShadow(height = offset.value)
