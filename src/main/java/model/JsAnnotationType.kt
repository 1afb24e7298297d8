/*
 * Lists the annotation styles as a serializable enum.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.html.model.JsAnnotationType")
enum class JsAnnotationType {
    /**
     * Each constant is written and read as its lowercase SerialName, not the Kotlin constant name.
     */
    @SerialName("mark")
    MARK,
    @SerialName("underline")
    UNDERLINE,
    @SerialName("crossed")
    CROSSED
}
