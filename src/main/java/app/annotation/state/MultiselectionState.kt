/*
 * Tracks the annotations picked for multi-selection and their transformed copies. computeBounds
 * folds the transformed text boxes and drawings into one enclosing box padded for handles,
 * skipping other kinds, and uuid lookup also reads the transformed list.
 */
package app.annotation.state

import app.annotation.geometry.AnnotationGeometry
import app.model2.Annotation2
import app.model2.Box2

data class MultiselectionState(
    val selectedGAList: List<Annotation2> = emptyList(),
    val transformedGAList: List<Annotation2> = emptyList(),
) {
    companion object {
        private const val HANDLE_OFFSET = 15f
        /**
         * Drawings get half the text padding, 7.5 units per side.
         */
        private const val DRAWING_HANDLE_OFFSET = HANDLE_OFFSET / 2
    }

    fun computeBounds(): Box2? {
        // No transformed items means no frame, so null is returned rather than an empty box.
        if (transformedGAList.isEmpty()) return null

        // Extremes start at the opposite infinities so the first padded edge replaces them.
        var minLeft = Float.POSITIVE_INFINITY
        var minTop = Float.POSITIVE_INFINITY
        var maxRight = Float.NEGATIVE_INFINITY
        var maxBottom = Float.NEGATIVE_INFINITY

        transformedGAList.forEach { ga ->
            when (ga) {
                is Annotation2.GaText -> {
                    // A text box with left 100 contributes 85 after padding.
                    minLeft = minOf(minLeft, ga.box.left - HANDLE_OFFSET)
                    minTop = minOf(minTop, ga.box.top - HANDLE_OFFSET)
                    maxRight = maxOf(maxRight, ga.box.right + HANDLE_OFFSET)
                    maxBottom = maxOf(maxBottom, ga.box.bottom + HANDLE_OFFSET)
                }
                is Annotation2.GaDrawing -> {
                    val boundingBox = AnnotationGeometry.boundingRect(ga)
                    minLeft = minOf(minLeft, boundingBox.left - DRAWING_HANDLE_OFFSET)
                    minTop = minOf(minTop, boundingBox.top - DRAWING_HANDLE_OFFSET)
                    maxRight = maxOf(maxRight, boundingBox.right + DRAWING_HANDLE_OFFSET)
                    maxBottom = maxOf(maxBottom, boundingBox.bottom + DRAWING_HANDLE_OFFSET)
                }
                // other attachments have no frame on the page
                else -> Unit
            }
        }

        // Width and height come from the extremes, e.g. left 85 and right 215 give width 130.
        return Box2(
            left = minLeft,
            top = minTop,
            width = maxRight - minLeft,
            height = maxBottom - minTop,
        )
    }

    /**
     * Searches transformedGAList, not selectedGAList, and returns the first uuid match or null.
     */
    fun findAnnotationByUuid(uuid: String): Annotation2? {
        return transformedGAList.find { it.uuid == uuid }
    }
}
