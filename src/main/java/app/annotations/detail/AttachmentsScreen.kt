/*
 * Builds an annotation's attachments screen: an outer image-viewer bottom sheet wraps a scaffold
 * whose body lists uploads, attachments and picker entries from the view model's flows.
 * AttachmentsScreen turns the attachment list into file Uris for the viewer and records which
 * image was tapped. MainContent gathers the other flows, waits until every one has emitted a
 * non-null value, then hosts a second sheet for adding images. A tap travels up through the
 * onClose callback, which sets the viewer's index and opens its sheet.
 */
package app.annotations.detail

import android.content.Context
import android.net.Uri
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import app.model2.Annotation2 as Attachment2
import app.share.collectAsStateLifecycleAware as collectStateWithLifecycle
import app.share.collectAsStateLifecycleAware as collectWithLifecycle
import app.share.getFileUri
import app.share.openUrl
import lookup.ui.common.ScreenScaffold
import app.annotations.detail.actionButton
import app.annotations.detail.topAppBar
import reader.widget.AddImageModalBottomSheet
import ui.attachments.widget.imagesModalSheetLayout

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AttachmentsScreen(
  modifier: Modifier = Modifier,
  viewModel: AttachmentsViewModel = hiltViewModel(),
  navController: NavController
) {
  val context = LocalContext.current
  val coroutineScope = rememberCoroutineScope()
  // skipHalfExpanded makes the sheet move straight between hidden and fully expanded.
  val scaffoldState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
  val selectedAttachments by viewModel.attachmentsState.collectWithLifecycle(emptyList())
  // Attachments with no file Uri are dropped, so a position in uris can differ from the same
  // attachment's position in selectedAttachments.
  val uris = selectedAttachments.mapNotNull { getFileUri(it, context) }

  // Null means no image has been chosen for the viewer yet.
  var selectedIndex by remember { mutableStateOf<Int?>(null) }

  imagesModalSheetLayout(uris, selectedIndex, scaffoldState) {
    // The tapped image's index is looked up in a list filtered by the same Uri test used for uris,
    // so it lines up with the viewer. For [A without a Uri, B, C], tapping C gives 1, the position
    // of C's Uri. An image missing from that list gives -1.
    MainContent(
        modifier, viewModel, navController,
        onClose = {
          selectedIndex = selectedAttachments.filter { a -> getFileUri(a, context) != null }.indexOf(it)
          coroutineScope.launch { scaffoldState.show() }
        }
    )
  }
}

/**
 * A Uri with no scheme, such as a bare host and path, gets an https prefix. Any Uri that has a
 * scheme is passed through unchanged before its string goes to openUrl.
 */
private fun openUri(context: Context, uri: Uri) {
  val url = if (uri.scheme == null) {
    Uri.parse("https://$uri")
  } else {
    uri
  }.toString()
  openUrl(context, url)
}

@Composable
private fun HorizontalDivider() {
  // Uses the primary colour at half opacity.
  Divider(color = MaterialTheme.colors.primary.copy(alpha = .5f))
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun MainContent(
  modifier: Modifier = Modifier,
  viewModel: AttachmentsViewModel = viewModel(),
  navController: NavController,
  onClose: (Attachment2.Image) -> Unit,
) {

  val context = LocalContext.current

  val uiState by viewModel.uiState.collectStateWithLifecycle()
  // Each flow starts at null, so the body below can tell "not yet emitted" apart from an empty
  // list.
  val pendingUploads by viewModel.pendingState.collectWithLifecycle(null)
  val attachments by viewModel.attachmentsState.collectWithLifecycle(null)
  val pickerUris by viewModel.pickerState.collectWithLifecycle(null)
  val uploadState by viewModel.uploadState.collectWithLifecycle(null)
  val downloadState by viewModel.downloadState.collectWithLifecycle(null)

  ScreenScaffold(
      modifier,
      topBar = {
        topAppBar(
            title = stringResource(2131886182),
            actions = listOf<@Composable () -> Unit>(
                {
                  // The close action appears only when the annotation reports a picked folder.
                  if (uiState?.annotation?.isFolderPicked == true) {
                    actionButton(
                        icon = 2131231004,
                        isEnabled = uiState?.annotation?.isFolderPicked ?: false,
                        onClick = { viewModel.onClose() }
                    )
                  }
                },
                { ShareAction(viewModel, context) },
            ),
            onClose = { navController.navigateUp() },
        )
      },
      content = {
        val state = uiState ?: return@ScreenScaffold
        // The sheet content is shown only once every list has been loaded
        if (pendingUploads != null && attachments != null && pickerUris != null &&
            uploadState != null && downloadState != null
        ) {
          // These are remembered inside the loaded check. The selection and the add-image sheet
          // state are therefore created only once all flows have emitted, and are discarded if
          // that check stops holding.
          var selectedAttachment by remember { mutableStateOf<Attachment2?>(null) }
          val scaffoldState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
          val coroutineScope = rememberCoroutineScope()

          // This second sheet is separate from the outer viewer sheet; images chosen in it go to
          // viewModel.addImage.
          AddImageModalBottomSheet(scaffoldState, coroutineScope, viewModel::addImage) {
            // The null check above does not smart-cast delegated properties, so orEmpty supplies
            // the non-null values. Tapping an attachment calls onClose, which opens the outer
            // viewer.
            AttachmentsContent(
                state = state,
                viewModel = viewModel,
                onAddImage = { coroutineScope.launch { scaffoldState.show() } },
                onAttachmentClick = onClose,
                onOpenUri = { openUri(context, it) },
                onBack = { navController.navigateUp() },
                pendingUploads = pendingUploads.orEmpty(),
                selectedAttachment = selectedAttachment,
                onSelectAttachment = { selectedAttachment = it },
                attachments = attachments.orEmpty(),
                pickerUris = pickerUris.orEmpty(),
                uploadState = uploadState.orEmpty(),
                downloadState = downloadState.orEmpty(),
                divider = { HorizontalDivider() },
            )
          }
        }
      })
}
