/*
 * Holds a reduced, serializable annotation record with only its identifier, style and color, and
 * no coordinates or position.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.html.model.JsAnnotationStub")
data class JsAnnotationStub(
    val uuid: String,
    val type: JsAnnotationType,
    val color: JsAnnotationColor,
)
