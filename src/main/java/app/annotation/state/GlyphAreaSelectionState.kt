package app.annotation.state

import app.model2.Annotation2

/** The drawing selected on a page for moving, recolouring or deleting. */
data class GlyphAreaSelectionState(
    val selectedGA: Annotation2.GaDrawing? = null,
) {
    val hasSelection: Boolean get() = selectedGA != null

    val selectedAnnotation: Annotation2.GaDrawing? get() = selectedGA

    fun annotation(): Annotation2.GaDrawing? = selectedGA
}
