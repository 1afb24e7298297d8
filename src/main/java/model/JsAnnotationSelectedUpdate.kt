/*
 * Holds the details of a selected annotation as one serializable value: its identifier, style,
 * color, start and end coordinates, and text position.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.html.model.JsAnnotationSelectedUpdate")
data class JsAnnotationSelectedUpdate(
    val uuid: String,
    val type: JsAnnotationType,
    val color: JsAnnotationColor,
    val start: JsFloatPair,
    val end: JsFloatPair,
    val position: JsTextPosition
)
