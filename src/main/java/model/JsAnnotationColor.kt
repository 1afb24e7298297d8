/*
 * Four highlight colours for annotations; each serializes under its own serial name rather than
 * the constant name.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.html.model.JsAnnotationColor")
enum class JsAnnotationColor {
    /**
     * For example, YELLOW is written and read as "annotation_yellow".
     */
    @SerialName("annotation_yellow") YELLOW,
    @SerialName("annotation_green") GREEN,
    @SerialName("annotation_pink") PINK,
    @SerialName("annotation_blue") BLUE,
}
