/*
 * Provides a dot indicator for a pager and a thin composable that hands images, start page, sheet
 * state and content unchanged to ImagesModalSheetLayout.
 */
package ui.attachments.widget

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A row of dots, one per page of [pagerState]; the current page's dot is drawn in the primary colour. */
@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    indicatorSize: Dp = 8.dp,
    spacing: Dp = indicatorSize,
) {
    // The gap between dots defaults to the dot size, so default dots are 8 dp wide with 8 dp gaps.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(spacing)) {
        // The dot count comes from pageCount, not from the pager, and only the dot whose index
        // equals currentPage gets the primary colour; the rest use onBackground at 30% alpha. If
        // pageCount is smaller than the pager's pages, no dot is highlighted once currentPage
        // reaches it.
        repeat(pageCount) { page ->
            val color = if (page == pagerState.currentPage) MaterialTheme.colors.primary
            else MaterialTheme.colors.onBackground.copy(alpha = 0.3f)
            // Clipping to CircleShape before the background turns each square box into a round
            // dot.
            Box(Modifier.size(indicatorSize).clip(CircleShape).background(color))
        }
    }
}

/** [ImagesModalSheetLayout] showing [images] from [initialPage] over [content]. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun imagesModalSheetLayout(
    images: List<Uri>,
    initialPage: Int?,
    sheetState: ModalBottomSheetState,
    content: @Composable () -> Unit,
) = ImagesModalSheetLayout(images, initialPage, sheetState, content)
