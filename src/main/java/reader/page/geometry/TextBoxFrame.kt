package reader.page.geometry

import android.graphics.RectF
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.input.TextFieldValue
import app.model2.Annotation2
import app.model2.Box2

/** The page-to-screen mapper, under the name the text box interactor imports it by. */
typealias PageRectMapper = pdf.geometry.PageRectMapper

/** The corner stored page coordinates count from. */
typealias MapperOrigin = pdf.geometry.CoordinateOrigin

/** Height in page points of [text] set at [fontSize] and wrapped inside a box [width] points wide. */
fun measureTextHeight(text: String, fontSize: Int, width: Float): Float =
    app.annotation.geometry.measureTextHeight(text, fontSize, width)

/** The text box's frame on the screen. */
fun toViewRect(gaText: Annotation2.GaText, mapper: PageRectMapper): RectF = mapper.toScreenRect(gaText.box)

/** [box] on the screen. */
fun PageRectMapper.toViewRect(box: Box2): RectF = toScreenRect(box)

/**
 * Draws the text box being edited as the page draws it: its background and its border, on the
 * screen frame of the box, grown to the height the typed [value] needs. While text is selected
 * ([selectionCollapsed] false) the frame stays at the box's stored height, so it does not jump
 * while the selection handles are dragged.
 */
fun Modifier.gaTextFrame(
    gaText: Annotation2.GaText,
    value: TextFieldValue,
    mapper: PageRectMapper,
    selectionCollapsed: Boolean,
): Modifier = drawBehind {
    val height =
        if (selectionCollapsed) maxOf(gaText.box.height, measureTextHeight(value.text, gaText.fontSize, gaText.box.width))
        else gaText.box.height
    val frame = mapper.toScreenRect(gaText.box.copy(height = height))
    drawRect(
        color = Color(gaText.backgroundColor),
        topLeft = Offset(frame.left, frame.top),
        size = Size(frame.width(), frame.height()),
    )
    val borderWidth = mapper.scaleLength(gaText.borderThickness)
    if (borderWidth > 0f) {
        drawRect(
            color = Color(gaText.borderColor),
            topLeft = Offset(frame.left - borderWidth / 2, frame.top - borderWidth / 2),
            size = Size(frame.width() + borderWidth, frame.height() + borderWidth),
            style = Stroke(borderWidth),
        )
    }
}
