/*
 * Serializable link between source and destination indices, with an optional URL, a box written
 * through Box2Serializer, and target coordinates.
 */
package app.model2

import kotlinx.serialization.Serializable
import app.serialization.Box2Serializer

@Serializable
data class LinkInfo(
    val src: Int,
    val dst: Int,
    val url: String? = null,
    @Serializable(with = Box2Serializer::class)
    val box: Box2,
    val targetX: Float,
    val targetY: Float,
)
