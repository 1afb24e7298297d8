/*
 * Renders an annotation's text with a decoration chosen by its type: a highlight, strikethrough or
 * underline drawn from the text's layout. The text is first drawn without decoration. onTextLayout
 * then stores the TextLayoutResult in remembered state, and because the Box content reads that
 * state, the write triggers a recomposition that builds the decoration modifier from the stored
 * layout. Highlights take their color from the highlight's status, while strikethrough and
 * underline share one stroke color.
 */
package annotations.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.model2.AnnotationType
import app.model2.PlacedAnnotation
import annotations.widget.drawHighlight
import annotations.widget.drawStrikethrough
import annotations.widget.drawUnderline
import annotation.getStatusColorRes as highlightColorRes
import app.share.dimensionSpResource

@Composable
fun AnnotationText(
    modifier: Modifier = Modifier,
    annotation: PlacedAnnotation,
    maxLines: Int = Int.MAX_VALUE,
) {
    // The line height below scales this size by about five thirds; for example, a 12sp size gives
    // lines of about 20sp.
    val textSize = dimensionSpResource(2131166074)
    // line height relative to the font size
    val lineHeight = textSize * 1.6666666f
    // Starts null, so the first frame draws plain text until onTextLayout fills it in.
    val layoutState = remember { mutableStateOf<TextLayoutResult?>(null) }
    val annotationType = annotation.type
    // Narrowed to the Highlight subtype, or null, so its status can choose the highlight color
    // below.
    val highlight = annotationType.let { type -> if(type is AnnotationType.Highlight) type else null }
    // Highlighted text is always drawn black; every other type uses the theme's onSurface color.
    val textColor = if(highlight != null) {
        Color.Black
    } else MaterialTheme.colorScheme.onSurface

    // Shared by the strikethrough and underline branches.
    val defaultStrokeColor = colorResource(2131099681)

    Box(
        modifier = modifier,
    ) {
        // decorations are drawn once the text layout is known
        val textModifier = readState(layoutState)?.let { layoutResult ->
            when {
                // Highlight is tested first by type, and the other two by equality. Any other
                // annotation type gets a plain Modifier with no decoration.
                highlight != null -> {
                    Modifier.drawHighlight(layoutResult, colorResource(highlightColorRes(highlight)))
                }
                annotationType == AnnotationType.Strikethrough -> {
                    Modifier.drawStrikethrough(layoutResult, defaultStrokeColor, 0.6f)
                }
                annotationType == AnnotationType.Underline -> {
                    Modifier.drawUnderline(layoutResult, defaultStrokeColor)
                }
                else -> Modifier
            }
        } ?: Modifier
        // Overflow ends in an ellipsis only when maxLines cuts the text; with the default
        // Int.MAX_VALUE, nothing is cut.
        Text(
            text = annotation.place.annotatedText,
            modifier = textModifier,
            color = textColor,
            fontSize = textSize,
            textAlign = TextAlign.Start,
            lineHeight = lineHeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            onTextLayout = {
                updateState(layoutState = layoutState, layoutResult = it)
            },
        )
    }
}

/**
 * Reading value during composition subscribes the Box content to this state, so each new layout
 * result recomposes it with a matching decoration.
 */
private fun readState(state: MutableState<TextLayoutResult?>) : TextLayoutResult? {
    return state.value
}

private fun updateState(
    layoutState: MutableState<TextLayoutResult?>,
    layoutResult: TextLayoutResult?
) {
    // Every layout pass overwrites the stored result, so the decoration always follows the most
    // recent layout.
    layoutState.value = layoutResult
}
