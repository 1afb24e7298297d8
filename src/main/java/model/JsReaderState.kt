/*
 * Bundles reader state for serialization: annotations, the current font size with its min and max,
 * an optional fragment, an offset and a url.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.html.model.JsReaderState")
data class JsReaderState(
    val annotations: List<JsAnnotation>,
    val fontSize: Int,
    val maxFontSize: Int,
    val minFontSize: Int,
    val fragment: String?,
    val offset: Int,
    val url: String
)
