/*
 * Holds one text selection's corner coordinates, text, identifiers and word range, and derives a
 * pixel-space rectangle from those coordinates.
 */
package app.annotations.state

import androidx.compose.ui.geometry.Rect
import app.share.DensityUtils

data class HtmlTextSelectionState(
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val text: String,
    val uuid: String,
    val position: String,
    val wordStartIndex:Int,
    val wordEndIndex:Int,
    val isHideMenu:Boolean
){
    /**
     * Each coordinate goes through DensityUtils.dpToPxFloat once at construction; copy()
     * recomputes it, and equals() ignores it.
     */
    val rect = Rect(
        DensityUtils.dpToPxFloat(startX),
        DensityUtils.dpToPxFloat(startY),
        DensityUtils.dpToPxFloat(endX),
        DensityUtils.dpToPxFloat(endY)
    )
}
