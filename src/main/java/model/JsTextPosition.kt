/*
 * Marks a span inside one file by its id and integer bounds.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.html.model.JsTextPosition")
data class JsTextPosition(val fileId: String, val start: Int, val end: Int)
