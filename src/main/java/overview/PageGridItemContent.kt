/*
 * Draws one cell of the page overview grid. The cell index is mapped to a page number through the
 * given list, and the page is drawn as a full-width bordered tile with a fixed aspect ratio. A
 * click runs the page action, and the tile's global position is kept in state so that
 * `PageItemContent` can use it.
 */
package overview

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.reader2.ReaderViewModel
import app.share.inverseSqrt2
import androidx.navigation.NavController

class PageGridItemContent(
  private val list: List<Int>,
  private val viewModel: OverviewViewModel,
  private val navController: NavController,
  private val readerViewModel: ReaderViewModel,
) : @Composable (LazyGridItemScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyGridItemScope, index: Int) = drawGridItem(scope, index)

  @Composable
  private fun drawGridItem(scope: LazyGridItemScope, i: Int) {
    // `i` is the grid position, and `list` maps it to a page number. An index beyond the list
    // throws.
    val page = list[i]
    // Compares against the page fixed when the view model was created. `navigateToPage` does not
    // change it.
    val selected = viewModel.currentPage == page
    // Stays null until the first layout pass. It is remembered once per item, so it survives
    // recomposition.
    val offset = remember { mutableStateOf<Offset?>(null) }
    // The click action is rebuilt only when the view model, page or nav controller changes. The
    // position updater is created once.
    Surface(
      Modifier
        .fillMaxWidth()
        .aspectRatio(inverseSqrt2)
        // Highlighted border for the page currently shown in the reader
        .border(if (selected) 3.dp else 1.dp, if (selected) MaterialTheme.colors.primary else colorResource(2131100452))
        .clickable(onClick = remember(viewModel, page, navController) { ScrollToPageAction(viewModel, page, navController) })
        .onGloballyPositioned(remember { OffsetStateUpdater(offset) }),
      color = colorResource(2131100451),
      content = PageItemContent(readerViewModel, page, viewModel, offset),
    )
  }
}
