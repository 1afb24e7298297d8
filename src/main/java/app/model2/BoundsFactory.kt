package app.model2

/**
 * The transform of a drawn (ink) annotation: its path, stored relative to its own origin, is scaled by
 * [width]/[height] and moved to [left]/[top] on the page (the four values of `GaDrawingContent.matrix`).
 */
data class BoundsFactory(
    val width: Float = 1f,
    val height: Float = 1f,
    val left: Float = 0f,
    val top: Float = 0f,
) {
    /** The matrix as stored: `[scaleX, scaleY, translateX, translateY]`. */
    fun toList(): List<Float> = listOf(width, height, left, top)

    /** Maps an x of the path to the page. */
    fun mapX(x: Float): Float = left + x * width

    /** Maps a y of the path to the page. */
    fun mapY(y: Float): Float = top + y * height

    companion object {
        /** Reads a stored matrix; an incomplete one is the identity. */
        fun fromList(values: List<Float>): BoundsFactory =
            if (values.size >= 4) BoundsFactory(values[0], values[1], values[2], values[3]) else BoundsFactory()
    }
}
