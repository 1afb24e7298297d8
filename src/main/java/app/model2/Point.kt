package app.model2

import kotlin.math.min

/**
 * One operation of a drawn path, in page coordinates. [x]/[y] are the point the pen ends at;
 * a [CurveTo] also has the control point [x1]/[y1] (a quadratic curve).
 */
sealed class Point {
    abstract val x: Float
    abstract val y: Float

    /** Smallest x the operation touches (control point included). */
    open val minX: Float get() = x

    /** Smallest y the operation touches (control point included). */
    open val minY: Float get() = y

    abstract fun translated(dx: Float, dy: Float): Point

    /** Starts a new stroke at [x]/[y]. */
    data class MoveTo(override val x: Float, override val y: Float) : Point() {
        override fun translated(dx: Float, dy: Float) = MoveTo(x + dx, y + dy)
    }

    /** A straight segment to [x]/[y]. */
    data class LineTo(override val x: Float, override val y: Float) : Point() {
        override fun translated(dx: Float, dy: Float) = LineTo(x + dx, y + dy)
    }

    /** A quadratic curve through the control point [x1]/[y1] to [x]/[y]. */
    data class CurveTo(val x1: Float, val y1: Float, override val x: Float, override val y: Float) : Point() {
        override val minX: Float get() = min(x1, x)
        override val minY: Float get() = min(y1, y)
        override fun translated(dx: Float, dy: Float) = CurveTo(x1 + dx, y1 + dy, x + dx, y + dy)
    }

    /** The pen goes down: a [MoveTo]. */
    object Start {
        operator fun invoke(x: Float, y: Float): Point = MoveTo(x, y)
    }

    /** The pen marks a point: a [LineTo]. */
    object Marker {
        operator fun invoke(x: Float, y: Float): Point = LineTo(x, y)
    }

    /** The pen sweeps through a control point to an end point: a [CurveTo]. */
    object Range {
        operator fun invoke(x1: Float, y1: Float, x: Float, y: Float): Point = CurveTo(x1, y1, x, y)
    }
}
