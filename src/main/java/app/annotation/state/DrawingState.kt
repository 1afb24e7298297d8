/*
 * Holds the current drawing stroke and its pen settings, all defaulting to zero.
 */
package app.annotation.state

import app.model2.Path2

data class DrawingState(
    val path: Path2 = Path2(),
    val thickness: Int = 0,
    val opacity: Int = 0,
    val color: Int = 0,
) {
    val isPathEmpty: Boolean = path.points.isEmpty()
}
