/*
 * Holds a start and end integer pair, serialized under a fixed name.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.html.model.JsRange")
data class JsRange(val start: Int, val end: Int)
