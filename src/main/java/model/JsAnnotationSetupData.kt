/*
 * Holds the setup data for one annotation as a serializable value: its identifier, style, color
 * and text position. If readonly is omitted when decoding, it defaults to true.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.html.model.JsAnnotationSetupData")
data class JsAnnotationSetupData(
    val uuid: String,
    val type: JsAnnotationType,
    val color: JsAnnotationColor,
    val position: JsTextPosition,
    val readonly: Boolean = true
)
