package app.annotations.mapping

import app.htmlreader.AnnotationTypeAndColor
import app.model2.AnnotationType
import app.model2.PlacedAnnotation
import model.JsAnnotationColor
import model.JsAnnotationSetupData
import model.JsAnnotationType
import model.JsTextPosition

/**
 * How an annotation type is drawn on the HTML reader page: highlights in their colour,
 * underlines and strike-throughs. Bookmarks and drawings (PDF only) are drawn as the default highlight.
 */
fun AnnotationType.toAnnotationTypeAndColor(): AnnotationTypeAndColor = when (this) {
    AnnotationType.Highlight.YellowHighlight -> AnnotationTypeAndColor(JsAnnotationType.MARK, JsAnnotationColor.YELLOW)
    AnnotationType.Highlight.BlueHighlight -> AnnotationTypeAndColor(JsAnnotationType.MARK, JsAnnotationColor.BLUE)
    AnnotationType.Highlight.GreenHighlight -> AnnotationTypeAndColor(JsAnnotationType.MARK, JsAnnotationColor.GREEN)
    AnnotationType.Highlight.PinkHighlight -> AnnotationTypeAndColor(JsAnnotationType.MARK, JsAnnotationColor.PINK)
    AnnotationType.Underline -> AnnotationTypeAndColor(JsAnnotationType.UNDERLINE, JsAnnotationColor.YELLOW)
    AnnotationType.Strikethrough -> AnnotationTypeAndColor(JsAnnotationType.CROSSED, JsAnnotationColor.YELLOW)
    else -> AnnotationTypeAndColor(JsAnnotationType.MARK, JsAnnotationColor.YELLOW)
}

/**
 * The annotation as the reader page draws it: its HTML position (spine file and words).
 * Null for annotations without an HTML position (those placed in the PDF).
 */
fun PlacedAnnotation.toJsAnnotationSetupData(): JsAnnotationSetupData? {
    val htmlPosition = place.htmlPosition ?: return null
    val start = place.wordStartIndex ?: return null
    val end = place.wordEndIndex ?: return null
    val typeAndColor = type.toAnnotationTypeAndColor()
    return JsAnnotationSetupData(
        uuid = uuid,
        type = typeAndColor.type,
        color = typeAndColor.color,
        position = JsTextPosition(fileId = htmlPosition, start = start, end = end),
    )
}
