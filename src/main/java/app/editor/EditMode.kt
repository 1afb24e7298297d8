/*
 * Defines the editor's modes as a closed set: four stateless modes, plus brush, text and
 * drawing-selection modes that carry popup state and, for text and selection, the annotation being
 * edited.
 */
package app.editor

import app.model2.Annotation2

sealed class EditMode {
    object PassiveMode : EditMode()
    object DefaultMode : EditMode()
    object OpenMode : EditMode()
    object ClosedMode : EditMode()
    data class BrushMode(
        val popupState: BrushProperty = BrushProperty.None
    ) : EditMode()
    data class TextMode(
        val textGA: Annotation2.GaText? = null,
        val popupState: TextProperty = TextProperty.None
    ) : EditMode()
    data class DrawingSelectionMode(
        val drawingGA: Annotation2.GaDrawing,
        val popupState: BrushProperty = BrushProperty.None
    ) : EditMode()
}
