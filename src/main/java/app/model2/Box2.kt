/*
 * Rectangle stored as an origin and a size, with a custom serializer.
 */
package app.model2

import app.serialization.Box2Serializer
import kotlinx.serialization.Serializable

@Serializable(with = Box2Serializer::class)
data class Box2(val left: Float, val top: Float, val width: Float, val height: Float) {
	/**
	 * Computed on each read: left 10 and width 5 give 15.
	 */
	val right: Float get() = left + width
	val bottom: Float get() = top + height

	override fun toString(): String = "Box(minX=$left, minY=$top, dX=$width, dY=$height)"
}
