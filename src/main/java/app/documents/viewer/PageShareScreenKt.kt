/*
 * Renders a page-sharing screen: the publication title, a QR code for the page's sharing link, the
 * page number, and share and copy-link buttons, all drawn from the view model's sharing state.
 * That state is collected in a lifecycle-aware way, and while it is null only the scaffold and its
 * top bar appear. A launched effect asks the view model for a QR bitmap whenever the link changes,
 * sized to the minimum QR dimension converted to pixels. Any error in the state opens a dialog
 * whose confirmation clears the error and navigates up.
 */
package app.documents.viewer

import androidx.hilt.navigation.compose.hiltViewModel
import de.peltetro.lookup.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.share.collectAsStateLifecycleAware
import app.share.copyToClipboard
import app.share.dpToPx
import app.share.formView
import app.share.readableError
import app.share.scaledDp
import app.share.shareText
import app.share.width2Text
import app.ui.dialog.AppErrorDialog
import lookup.ui.common.ActionButton
import lookup.ui.common.ActionIconButton
import lookup.ui.common.LoadingWidget
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.topAppBar

@Composable
fun PageShareScreen(
    modifier: Modifier = Modifier,
    viewModel: DocumentViewModel = hiltViewModel(),
    navController: NavController
) {

  val state by viewModel.sharingState.collectAsStateLifecycleAware()
  val context = LocalContext.current
  val minQrSize = dimensionResource(id = R.dimen.page_share_qr_min_size)

  ScreenScaffold (
    modifier = modifier,
    topAppBar = {
      topAppBar(
          title = stringResource(id = R.string.pageshare_screen_page_share),
          actions = listOf {
            ActionIconButton(R.drawable.ic_close, onClick = { navController.popBackStack() })
          }
      )
    }
  ) {
    // Returns from the scaffold content lambda only, so the top bar with its close button stays
    // usable before any state arrives.
    val s = state ?: return@ScreenScaffold
    Column(
        modifier = Modifier.formView(this).padding(horizontal = dimensionResource(id = R.dimen.page_row_horizontal_padding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

      Spacer(Modifier.height(scaledDp(5)))
      Text(
          text = s.pageInfo?.publicationTitle ?: "",
          fontSize = width2Text(R.dimen.viewer_link_font_size)
      )

      Spacer(Modifier.height(scaledDp(8)))

      // The box has a fixed size, so the loading spinner is centred over the QR area whether or
      // not a bitmap exists yet.
      Box(
          modifier = Modifier.size(minQrSize)
      ) {
        s.sharingLinkQrBitmap?.also {
          Image(bitmap = it.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxWidth())
        }
        if (s.isShareRequestRunning)
          LoadingWidget(modifier = Modifier.align(Alignment.Center))
      }

      Spacer(Modifier.height(scaledDp(4)))
      Text(
          text = s.pageInfo?.displayedPageNumber?.let { stringResource(id = R.string.page_title, it) } ?: "",
          fontSize = width2Text(R.dimen.viewer_page_nr_font_size)
      )

      Spacer(Modifier.height(scaledDp(4)))
      val link = s.sharingLink
      // Both buttons use this flag: they are disabled while a share request runs, or when the link
      // is null, empty or whitespace.
      val enabled = !s.isShareRequestRunning && !link.isNullOrBlank()
      ActionButton(text = stringResource(de.peltetro.lookup.R.string.action_share_menu), enabled = enabled,
          onClick = { shareText(context = context, text = link ?: "") })

      Spacer(Modifier.height(scaledDp(3)))
      ActionButton(text = stringResource(R.string.action_copy_link), enabled = enabled,
          onClick = { link?.also { copyToClipboard(context = context, text = it, messageResId = R.string.link_copied_to_clipboard) } })

    }
  }

  // These lines sit outside the scaffold content, so they run even while state is null, and the
  // effect then receives a null link.
  val link = state?.sharingLink
  state?.error?.also { AppErrorDialog(readableError(it), onConfirm = { closeScreen(viewModel, navController)}) }
  // The same pixel value is passed as width and height, so the requested bitmap is square.
  val dimen = dpToPx(minQrSize).toInt()
  // Keyed only on the link, so a new link cancels the running effect and starts another, while a
  // change in size alone does not restart it.
  LaunchedEffect(link) { viewModel.generateQrCode(link, dimen, dimen) }
}

/**
 * Confirm action of the error dialog: it clears the error first, then navigates up, whereas the
 * close icon pops the back stack.
 */
private fun closeScreen(viewModel: DocumentViewModel, navController: NavController) {
  viewModel.clearError()
  navController.navigateUp()
}
