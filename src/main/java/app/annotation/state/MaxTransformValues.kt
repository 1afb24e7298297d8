/*
 * Describes horizontal and vertical limits for a transform; the infinite defaults mean unbounded.
 */
package app.annotation.state

import kotlin.math.max
import kotlin.math.min

internal data class MaxTransformValues(
    val minHorizontal: Float = Float.NEGATIVE_INFINITY,
    val maxHorizontal: Float = Float.POSITIVE_INFINITY,
    val minVertical: Float = Float.NEGATIVE_INFINITY,
    val maxVertical: Float = Float.POSITIVE_INFINITY,
) {
    /**
     * Keeps the tighter bound on each side, e.g. minHorizontal -10 and -5 give -5, while an
     * infinite default leaves the other value unchanged.
     */
    fun intersect(other: MaxTransformValues): MaxTransformValues {
        return MaxTransformValues(
            minHorizontal = max(minHorizontal, other.minHorizontal),
            maxHorizontal = min(maxHorizontal, other.maxHorizontal),
            minVertical = max(minVertical, other.minVertical),
            maxVertical = min(maxVertical, other.maxVertical),
        )
    }
}
