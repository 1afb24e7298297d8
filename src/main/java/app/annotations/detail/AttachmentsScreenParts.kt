package app.annotations.detail

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.model2.Annotation2
import app.model2.PlacedAnnotation
import app.share.readableError
import app.ui.dialog.AppErrorDialog
import de.peltetro.lookup.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import lookup.ui.common.TopAppBarComponents
import ui.attachments.widget.AudioSection
import ui.attachments.widget.ImagesSection
import ui.attachments.widget.PdfSection
import ui.attachments.widget.WeblinksSection
import ui.attachments.widget.renderNotesSection
import app.share.getFileUri as fileUriOf

// The attachments screen reads the ViewModel's lists under these names, in the order the ViewModel builds them:
// notes, images, audio recordings, web links, PDF documents.

/** The screen's state: the annotation, its folders, the error to show and the dialogs to show. */
val AttachmentsViewModel.uiState: StateFlow<AttachmentsState?> get() = events

/** The annotation's notes. */
val AttachmentsViewModel.pendingState: Flow<List<Annotation2.Text>> get() = selectedNote

/** The annotation's images. */
val AttachmentsViewModel.attachmentsState: Flow<List<Annotation2.Image>> get() = pages

/** The annotation's audio recordings. */
val AttachmentsViewModel.pickerState: Flow<List<Annotation2.Audio>> get() = thumbnails

/** The annotation's web links. */
val AttachmentsViewModel.uploadState: Flow<List<Annotation2.Link>> get() = attachments

/** The annotation's PDF documents. */
val AttachmentsViewModel.downloadState: Flow<List<Annotation2.Title>> get() = folders

/** Whether the annotation has been put into at least one folder. */
val PlacedAnnotation.isFolderPicked: Boolean get() = folders.isNotEmpty()

/** Closes the folder picker once a folder was picked. */
fun AttachmentsViewModel.onClose() = hideMoveDialog()

/** The file of an attachment, or null when it is not stored on this device. */
fun getFileUri(file: Annotation2, context: Context): Uri? = file.fileUriOf(context)

/** Top bar of the attachments screen: [title], [actions], and a back arrow that runs [onClose]. */
@Composable
fun topAppBar(title: String, actions: List<@Composable () -> Unit>, onClose: () -> Unit) =
    TopAppBarComponents.topAppBar(title = title, onNavigationClick = onClose, actions = actions)

/** Top bar icon button showing [icon]. */
@Composable
fun actionButton(icon: Int, isEnabled: Boolean, onClick: () -> Unit) =
    TopAppBarComponents.actionButton(iconRes = icon, enabled = isEnabled, onClick = onClick)

/** The top bar action sharing the annotation and its attachments. */
@Composable
fun ShareAction(viewModel: AttachmentsViewModel, context: Context) = AddButtonContent(viewModel, context).invoke()

/**
 * The attachment sections of one annotation: notes, images, audio recordings, web links and PDF documents.
 * Attachments can be added and deleted while the annotation lies in a folder of the user's own.
 */
@Composable
internal fun AttachmentsContent(
    state: AttachmentsState,
    viewModel: AttachmentsViewModel,
    onAddImage: () -> Unit,
    onAttachmentClick: (Annotation2.Image) -> Unit,
    onOpenUri: (Uri) -> Unit,
    onBack: () -> Unit,
    pendingUploads: List<Annotation2.Text>,
    selectedAttachment: Annotation2?,
    onSelectAttachment: (Annotation2?) -> Unit,
    attachments: List<Annotation2.Image>,
    pickerUris: List<Annotation2.Audio>,
    uploadState: List<Annotation2.Link>,
    downloadState: List<Annotation2.Title>,
    divider: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val editable = state.annotation.hasFlaggedFolder()
    BackHandler(onBack = onBack)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        renderNotesSection(
            items = pendingUploads,
            expanded = editable,
            onAddNote = viewModel::addNote,
            onEditNote = viewModel::editNote,
            onDeleteClick = viewModel::deleteAttachment,
            annotation = selectedAttachment,
            onRevealed = { note, revealed -> onSelectAttachment(if (revealed) note else null) },
        )
        divider()
        ImagesSection(
            items = attachments,
            selectable = editable,
            onAddClick = onAddImage,
            onItemClick = { image -> onAttachmentClick(image as Annotation2.Image) },
            onDeleteClick = viewModel::deleteAttachment,
        )
        divider()
        AudioSection(
            items = pickerUris,
            enabled = editable,
            onAddClick = viewModel::addAudio,
            onDeleteClick = viewModel::deleteAttachment,
        )
        divider()
        WeblinksSection(
            items = uploadState,
            isEditable = editable,
            onAddLink = viewModel::addWeblink,
            onWeblinkClick = { link -> onOpenUri(link.uri) },
            onEditLink = viewModel::editWeblink,
            onDeleteClick = viewModel::deleteAttachment,
            selectedLink = selectedAttachment,
            onRevealed = { link, revealed -> onSelectAttachment(if (revealed) link else null) },
        )
        divider()
        PdfSection(
            items = downloadState,
            isEditable = editable,
            onAddPdf = viewModel::addPDF,
            onItemClick = { pdf -> pdf.fileUriOf(context)?.let(onOpenUri) },
            onDeleteClick = viewModel::deleteAttachment,
        )
    }

    state.interactionError?.let { error ->
        AppErrorDialog(message = error.readableError(), onDismiss = viewModel::clearPendingAnnotation)
    }
}
