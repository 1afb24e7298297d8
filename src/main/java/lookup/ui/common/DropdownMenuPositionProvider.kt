/*
 * Places a dropdown popup in the window by trying fixed candidate positions on each axis in order
 * and keeping the first that fits. Horizontally it tries the anchor's start and end edges, ordered
 * by layout direction, then a window-edge fallback. Vertically it keeps a safe padding from the
 * window edges. The chosen rectangle is reported through onPositionCalculated before the offset is
 * returned.
 */
package lookup.ui.common

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

internal data class DropdownMenuPositionProvider(
    val contentOffset: DpOffset,
    val density: Density,
    val onPositionCalculated: (anchorBounds: IntRect, menuBounds: IntRect) -> Unit,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val popupSafePadding = with(density) { DropdownPopupSafePadding.roundToPx() }
        val offsetX = with(density) { contentOffset.x.roundToPx() }
        val offsetY = with(density) { contentOffset.y.roundToPx() }

        val itemWidth = popupContentSize.width
        val itemHeight = popupContentSize.height

        val decoratedWidth = windowSize.width

        // First horizontal candidate that fits inside the window wins
        val resultX = run {
            // nextX right-aligns the popup with the anchor and nextY left-aligns it. Example, LTR:
            // window width 1080, anchor 900..1000, width 300, offset 0: nextY 900 overflows to
            // 1200, so nextX 700 is taken.
            val nextX = anchorBounds.right - offsetX - itemWidth
            val nextY = anchorBounds.left + offsetX

            val candidates = when (layoutDirection) {
                LayoutDirection.Ltr -> listOf(nextY, nextX, if (anchorBounds.left < 0) 0 else decoratedWidth - itemWidth)
                else -> listOf(nextX, nextY, if (anchorBounds.right <= decoratedWidth) 0 else decoratedWidth - itemWidth)
            }

            candidates.firstOrNull {
                it >= 0 && it + itemWidth <= windowSize.width
            } ?: nextX
        }

        // First vertical candidate that keeps the safe padding to the window edges wins
        val resultY = run {
            // Candidates in order: below the anchor top, ending at the anchor bottom, centred on
            // the bottom edge, and pinned to the window bottom. Example: height 2000, padding 20,
            // anchor 1800..1900, item height 400: 1800 would reach 2200, so 1500 is chosen.
            val nextY = anchorBounds.bottom - offsetY - itemHeight

            val candidates = listOf(
                maxOf(anchorBounds.top + offsetY, popupSafePadding),
                nextY,
                anchorBounds.bottom - itemHeight / 2,
                windowSize.height - itemHeight - popupSafePadding,
            )

            candidates.firstOrNull {
                it >= popupSafePadding && it + itemHeight <= windowSize.height - popupSafePadding
            } ?: nextY
        }

        onPositionCalculated(
            anchorBounds,
            IntRect(
                left = resultX,
                top = resultY,
                right = resultX + itemWidth,
                bottom = resultY + itemHeight,
            )
        )

        return IntOffset(
            x = resultX,
            y = resultY,
        )
    }
}
