/*
 * Tells drawing content from text content; the serial names fix the JSON spelling.
 */
package annotation.placed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.data.model.local.annotations.GaType")
enum class ContentType {
    @SerialName("path")
    PATH,

    @SerialName("text")
    TEXT
}
