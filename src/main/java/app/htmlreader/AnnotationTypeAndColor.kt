package app.htmlreader

import model.JsAnnotationColor
import model.JsAnnotationType

/** The kind and colour of an annotation to create on the HTML page. */
data class AnnotationTypeAndColor(
    val type: JsAnnotationType,
    val color: JsAnnotationColor,
)
