/*
 * Holds zoom, scroll offsets and page size in pixels and points; defaults are zoom 1 and zero
 * elsewhere.
 */
package app.annotation.state

import android.util.SizeF

data class PagePosition(
    val zoom: Float = 1f,
    val scrollX: Float = 0f,
    val scrollY: Float = 0f,
    val widthPixels: Float = 0f,
    val heightPixels: Float = 0f,
    val widthPoints: Float = 0f,
    val heightPoints: Float = 0f,
) {
    /**
     * Both SizeF values are computed once, when the instance is constructed.
     */
    val pixelSize: SizeF = SizeF(widthPixels,heightPixels)
    val pointSize: SizeF = SizeF(widthPoints,heightPoints)
}
