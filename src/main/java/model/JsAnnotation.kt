/*
 * Serializable record of one annotation: its id, kind, colour, text, start and end points, and
 * text position.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name replaces the class name in serialized output; a missing readonly field decodes
 * as true.
 */
@Serializable
@SerialName("de.peltetro.lookup.html.model.JsAnnotation")
data class JsAnnotation(
    val uuid: String,
    val type: JsAnnotationType,
    val color: JsAnnotationColor,
    val readonly: Boolean = true,
    val text: String,
    val start: JsFloatPair,
    val end: JsFloatPair,
    val position: JsTextPosition,
)
