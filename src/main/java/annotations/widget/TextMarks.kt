package annotations.widget

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult

// Marks drawn on an annotation's text in the annotation list, line by line from the text's layout:
// a highlight behind each line, a strikethrough across it, an underline below it.

/** Fills each line's box with [color] (a highlight). */
fun Modifier.drawHighlight(layout: TextLayoutResult, color: Color): Modifier = drawBehind {
    for (line in 0 until layout.lineCount) {
        val left = layout.getLineLeft(line)
        val top = layout.getLineTop(line)
        drawRect(color, Offset(left, top), Size(layout.getLineRight(line) - left, layout.getLineBottom(line) - top))
    }
}

/** Draws a line across each line of text at [position] of its height (0 = top), a tenth of its height thick. */
fun Modifier.drawStrikethrough(layout: TextLayoutResult, color: Color, position: Float = 0.55f): Modifier = drawBehind {
    for (line in 0 until layout.lineCount) {
        val top = layout.getLineTop(line)
        val height = layout.getLineBottom(line) - top
        val y = top + height * position
        drawLine(color, Offset(layout.getLineLeft(line), y), Offset(layout.getLineRight(line), y), strokeWidth = height * 0.1f)
    }
}

/** Draws a line under each line of text, on its baseline. */
fun Modifier.drawUnderline(layout: TextLayoutResult, color: Color): Modifier = drawBehind {
    for (line in 0 until layout.lineCount) {
        val height = layout.getLineBottom(line) - layout.getLineTop(line)
        val y = layout.getLineBaseline(line) + height * 0.05f
        drawLine(color, Offset(layout.getLineLeft(line), y), Offset(layout.getLineRight(line), y), strokeWidth = height * 0.08f)
    }
}
