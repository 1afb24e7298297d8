/*
 * Serializes selected text with a uuid, its JsTextPosition in a file, and start and end
 * JsFloatPair values.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.html.model.JsTextSelection")
data class JsTextSelection(val text: String, val uuid: String, val position: JsTextPosition, val start: JsFloatPair, val end: JsFloatPair)
