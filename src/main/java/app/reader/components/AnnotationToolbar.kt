package app.reader.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.datastore.GAPreferences
import app.editor.BrushOption
import app.editor.EditorState
import app.editor.TextBoxOption
import de.peltetro.lookup.R

/** The colours the annotation tools offer. */
private val toolColors = listOf(0xFF000000, 0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFDD835, 0xFFFFFFFF).map { it.toInt() }

/**
 * The PDF reader's annotation tools for the [editorState] chosen: with none chosen the tools
 * (brush, text, select, eraser, undo, redo, clear, done); with the brush, a new drawing or a
 * selected drawing its settings; with the text tool its settings; an open setting shows its
 * slider or colours. [isCollapsed] shows the tools only.
 */
@Composable
fun AnnotationToolbar(
    editorState: EditorState,
    brushSettings: GAPreferences,
    onDone: () -> Unit,
    onDrawClick: () -> Unit,
    onBrushThicknessClick: () -> Unit,
    onBrushThicknessChange: (Int) -> Unit,
    onBrushOpacityClick: () -> Unit,
    onBrushOpacityChange: (Int) -> Unit,
    onBrushColorClick: () -> Unit,
    onBrushColorChange: (Int) -> Unit,
    onStartDrawing: () -> Unit,
    onClear: () -> Unit,
    isCollapsed: Boolean,
    onUndo: () -> Unit,
    canUndo: Boolean,
    onRedo: () -> Unit,
    canRedo: Boolean,
    onThicknessClick: () -> Unit,
    onThicknessChange: (Int) -> Unit,
    onOpacityClick: () -> Unit,
    onOpacityChange: (Int) -> Unit,
    onColorClick: () -> Unit,
    onColorChange: (Int) -> Unit,
    onDeleteDrawing: () -> Unit,
    onDrawingOptionsClose: () -> Unit,
    onAddText: () -> Unit,
    onFontSizeClick: () -> Unit,
    onFontSizeChange: (Int) -> Unit,
    onFontColorClick: () -> Unit,
    onFontColorChange: (Int) -> Unit,
    onBorderThicknessClick: () -> Unit,
    onBorderThicknessChange: (Int) -> Unit,
    onBorderColorClick: () -> Unit,
    onBorderColorChange: (Int) -> Unit,
    onBackgroundColorClick: () -> Unit,
    onBackgroundColorChange: (Int) -> Unit,
    onTextOptionsClose: () -> Unit,
    onDeleteText: () -> Unit,
    onSelectionToggle: () -> Unit,
    onEraserToggle: () -> Unit,
    showCancel: Boolean,
    onCancel: () -> Unit,
    onDelete: () -> Unit,
    selectedCount: Int?,
    hasAnnotations: Boolean,
) {
    Surface(Modifier.fillMaxWidth(), elevation = 4.dp) {
        Column {
            if (!isCollapsed) {
                when (editorState) {
                    is EditorState.NewDrawing -> {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            ToolText("${brushSettings.brushThickness}", onBrushThicknessClick)
                            ToolText("${brushSettings.brushOpacity}%", onBrushOpacityClick)
                            ColorDot(brushSettings.brushColor, onBrushColorClick)
                            ToolIcon(R.drawable.ic_action_draw, onStartDrawing)
                        }
                        when (editorState.option) {
                            BrushOption.Thickness -> ValueSlider(brushSettings.brushThickness, 1..30, onBrushThicknessChange)
                            BrushOption.Opacity -> ValueSlider(brushSettings.brushOpacity, 0..100, onBrushOpacityChange)
                            BrushOption.Color -> ColorRow(onBrushColorChange)
                            BrushOption.None -> Unit
                        }
                    }
                    is EditorState.Drawing -> {
                        val drawing = editorState.annotation.drawing
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            ToolText("${drawing.thickness}", onThicknessClick)
                            ToolText("${drawing.opacity}%", onOpacityClick)
                            ColorDot(drawing.color, onColorClick)
                            ToolIcon(R.drawable.ic_action_delete, onDeleteDrawing)
                            ToolIcon(R.drawable.ic_close, onDrawingOptionsClose)
                        }
                        when (editorState.option) {
                            BrushOption.Thickness -> ValueSlider(drawing.thickness, 1..30, onThicknessChange)
                            BrushOption.Opacity -> ValueSlider(drawing.opacity, 0..100, onOpacityChange)
                            BrushOption.Color -> ColorRow(onColorChange)
                            BrushOption.None -> Unit
                        }
                    }
                    is EditorState.TextBox -> {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            ToolIcon(R.drawable.ic_action_text_size, onFontSizeClick)
                            ToolIcon(R.drawable.ic_action_text_color, onFontColorClick)
                            ToolText("|", onBorderThicknessClick)
                            ToolText("[ ]", onBorderColorClick)
                            ToolText("#", onBackgroundColorClick)
                            ToolIcon(R.drawable.ic_action_delete, onDeleteText)
                            ToolIcon(R.drawable.ic_close, onTextOptionsClose)
                        }
                        val text = editorState.annotation?.text
                        when (editorState.option) {
                            TextBoxOption.FontSize -> ValueSlider(text?.fontSize ?: 16, 8..48, onFontSizeChange)
                            TextBoxOption.FontColor -> ColorRow(onFontColorChange)
                            TextBoxOption.BorderThickness -> ValueSlider(text?.borderThickness ?: 1, 0..10, onBorderThicknessChange)
                            TextBoxOption.BorderColor -> ColorRow(onBorderColorChange)
                            TextBoxOption.BackgroundColor -> ColorRow(onBackgroundColorChange)
                            TextBoxOption.None -> Unit
                        }
                    }
                    else -> Unit
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                ToolIcon(R.drawable.ic_action_draw, onDrawClick)
                ToolIcon(R.drawable.ic_action_text, onAddText)
                ToolIcon(R.drawable.ic_action_select, onSelectionToggle)
                ToolText(if (editorState == EditorState.Eraser) "[x]" else "x", onEraserToggle)
                ToolIcon(R.drawable.ic_action_undo, onUndo, canUndo)
                ToolIcon(R.drawable.ic_action_redo, onRedo, canRedo)
                if (showCancel) {
                    TextButton(onClick = onCancel) { Text(stringResource(R.string.cancel)) }
                }
                if (editorState == EditorState.Selection || editorState == EditorState.Eraser) {
                    TextButton(onClick = onDelete, enabled = hasAnnotations) {
                        Text(stringResource(R.string.delete) + (selectedCount?.let { " ($it)" } ?: ""))
                    }
                } else {
                    ToolIcon(R.drawable.outline_delete_24, onClear, hasAnnotations)
                }
                ToolIcon(R.drawable.ic_done, onDone)
            }
        }
    }
}

@Composable
private fun ToolIcon(@DrawableRes icon: Int, onClick: () -> Unit, enabled: Boolean = true) {
    IconButton(onClick = onClick, enabled = enabled) { Icon(painterResource(icon), contentDescription = null) }
}

@Composable
private fun ToolText(label: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(label) }
}

@Composable
private fun ColorDot(color: Int, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Surface(Modifier.size(24.dp), shape = CircleShape, color = Color(color)) {}
    }
}

@Composable
private fun ValueSlider(value: Int, range: IntRange, onChange: (Int) -> Unit) {
    Slider(
        value = value.toFloat(),
        onValueChange = { onChange(it.toInt()) },
        valueRange = range.first.toFloat()..range.last.toFloat(),
        modifier = Modifier.padding(horizontal = 16.dp),
    )
}

@Composable
private fun ColorRow(onChange: (Int) -> Unit) {
    Row(Modifier.background(MaterialTheme.colors.surface)) {
        toolColors.forEach { color -> ColorDot(color) { onChange(color) } }
    }
}
