package overview

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.reader2.ReaderViewModel
import coil.compose.rememberAsyncImagePainter

/**
 * A tap on a page of the overview: the page becomes the reader's page. The place the reader
 * leaves is recorded for its back button, the page is handed to the reader's entry, and the
 * overview closes.
 */
class ScrollToPageAction(
  private val viewModel: OverviewViewModel,
  private val page: Int,
  private val navController: NavController,
) : () -> Unit {
  override fun invoke() {
    viewModel.navigateToPage(page)
    navController.previousBackStackEntry?.savedStateHandle?.set("currentPage", page)
    navController.popBackStack()
  }
}

/** Keeps where the page's cell was laid out; the cell loads its thumbnail once it has a place. */
class OffsetStateUpdater(private val offset: MutableState<Offset?>) : (LayoutCoordinates) -> Unit {
  override fun invoke(coordinates: LayoutCoordinates) {
    offset.value = coordinates.positionInRoot()
  }
}

/**
 * The content of a page's cell in the overview: the page's thumbnail (loaded once the cell is
 * laid out), its printed number, and a mark when the page has annotations.
 */
class PageItemContent(
  private val readerViewModel: ReaderViewModel,
  private val page: Int,
  private val viewModel: OverviewViewModel,
  private val offset: MutableState<Offset?>,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    val annotatedPages by viewModel.pagesState.collectAsState()
    BoxWithConstraints(Modifier.fillMaxSize()) {
      val density = LocalDensity.current
      val widthPx = with(density) { maxWidth.roundToPx() }
      val heightPx = with(density) { maxHeight.roundToPx() }
      val image = remember(page) { mutableStateOf<Uri?>(null) }
      val placed = offset.value != null
      LaunchedEffect(page, placed, widthPx, heightPx) {
        if (placed && widthPx > 0 && heightPx > 0) {
          image.value = viewModel.fetchPageImage(page, widthPx, heightPx)
        }
      }
      image.value?.let { uri ->
        Image(
          painter = rememberAsyncImagePainter(uri),
          contentDescription = null,
          modifier = Modifier.fillMaxSize(),
          contentScale = ContentScale.Fit,
        )
      }
      Text(
        text = readerViewModel.getDisplayPageNumber(page).toString(),
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .padding(4.dp)
          .background(MaterialTheme.colors.surface.copy(alpha = 0.8f))
          .padding(horizontal = 4.dp),
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.caption,
      )
      if (annotatedPages.containsKey(page)) {
        Box(
          Modifier
            .align(Alignment.TopEnd)
            .padding(4.dp)
            .size(8.dp)
            .background(MaterialTheme.colors.primary, CircleShape)
        )
      }
    }
  }
}
