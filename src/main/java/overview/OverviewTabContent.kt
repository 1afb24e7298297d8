package overview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.reader2.ListDiffMode
import app.reader2.ReaderViewModel
import app.reader2.ScrollPosition

/**
 * The reader's page overview tab: the version's pages as a grid of thumbnails, all of them or,
 * in [mode] [ListDiffMode.DIFF], only the pages the overview picks out. The grid opens at
 * [scrollPosition] (where it was left) and reports where it stands to [onPositionChanged].
 * A tap on a page opens the reader there.
 */
@Composable
fun OverviewTabContent(
  viewModel: OverviewViewModel,
  readerViewModel: ReaderViewModel,
  navController: NavController,
  onPositionChanged: (ScrollPosition) -> Unit,
  scrollPosition: ScrollPosition?,
  mode: ListDiffMode,
) {
  LaunchedEffect(mode) { viewModel.setSearchActive(mode == ListDiffMode.DIFF) }

  val pages by viewModel.visiblePages.collectAsState()
  val gridState = rememberLazyGridState(
    initialFirstVisibleItemIndex = scrollPosition?.firstVisibleItemIndex ?: 0,
    initialFirstVisibleItemScrollOffset = scrollPosition?.firstVisibleItemScrollOffset ?: 0,
  )
  LaunchedEffect(gridState) {
    snapshotFlow { ScrollPosition(gridState.firstVisibleItemIndex, gridState.firstVisibleItemScrollOffset) }
      .collect { onPositionChanged(it) }
  }

  LazyVerticalGrid(
    columns = GridCells.Adaptive(minSize = 120.dp),
    modifier = Modifier,
    state = gridState,
    contentPadding = PaddingValues(12.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp),
  ) {
    items(
      count = pages.size,
      key = { pages[it] },
      itemContent = PageGridItemContent(pages, viewModel, navController, readerViewModel),
    )
  }
}
