package app.annotation.model

import app.model2.Annotation2

/** The graphic annotation selected on a PDF page: a drawing or a text box. */
sealed class SelectedAnnotation {
    data class Drawing(val drawing: Annotation2.GaDrawing) : SelectedAnnotation()
    data class Text(val text: Annotation2.GaText) : SelectedAnnotation()
}
