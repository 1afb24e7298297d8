/*
 * Holds two serializable Float coordinates, x then y.
 */
package model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.html.model.JsFloatPair")
data class JsFloatPair(
    val x: Float,
    val y: Float
)
