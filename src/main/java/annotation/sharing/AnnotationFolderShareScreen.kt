/*
 * Renders the screen for sharing an annotation folder from the sharing state that the view model
 * exposes. While the folder is not shared and nothing is loading, the user types a share name and
 * asks the view model to create a link. Once the folder is shared or a load runs, the screen shows
 * a QR code with a loading overlay, the share name, and buttons to send or copy the link. An error
 * in the state opens a dialog whose dismissal clears the link and leaves the screen. A launched
 * effect keyed on the link asks the view model for a QR bitmap sized to the on-screen box.
 */
package annotation.sharing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import annotation.sharing.AnnotationFolderSharingViewModel as AnnotationFolderShareViewModel
import androidx.navigation.NavController
import app.share.collectAsStateLifecycleAware
import app.share.copyToClipboard
import app.share.dpToPx
import app.share.fontDimensionResource
import app.share.readableError
import annotation.sharing.scaffoldContent
import app.share.shareText
import app.share.spacesForCount
import app.ui.dialog.AppErrorDialog
import ui.common.text.AppTextField
import ui.common.text.defaultKeyboardOptions
import app.model2.AnnotationFolder
import annotation.sharing.AppButton
import lookup.ui.common.LoadingWidget
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.topAppBar
import de.peltetro.lookup.R as TextR
import de.peltetro.lookup.R as DrawingR

/**
 * Screen to share a folder. It can create a sharing link and display a QR code for the link.
 *
 * @param modifier                     Modifier to apply to the scaffold.
 * @param viewModel                    View model for this screen.
 * @param navController                Navigation controller used by the top bar action and to leave
 *     the screen after an error was dismissed.
 */
@Composable
fun AnnotationFolderShareScreen(
    modifier: Modifier = Modifier, viewModel: AnnotationFolderShareViewModel = hiltViewModel(),
    navController: NavController,
) {
    // The collected state is nullable, and while it is null the scaffold shows only its top bar.
    val shareState by viewModel.sharingState.collectAsStateLifecycleAware()
    val context = LocalContext.current
    // This one dimension sets the layout size of the QR box and, converted to pixels, both bitmap
    // dimensions in the launched effect below, so the square bitmap matches the box.
    val qrCodeSize = dimensionResource(TextR.dimen.text_list_image_size)
    ScreenScaffold(modifier,
        topAppBar = {
            topAppBar(title = stringResource(TextR.string.folder_share_title),
                actions = listOf(AnnotationFolderShareContent(navController)))
        }) {
        // The content column is drawn only when both the state and its folder are non-null.
        // Otherwise the body stays empty, though the error dialog below can still appear.
        shareState?.let { state ->
            state.folder?.let { folder ->
                Column(
                    modifier = Modifier
                        .scaffoldContent(this)
                        .padding(horizontal = dimensionResource(DrawingR.dimen.default_padding)),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(3.spacesForCount()))
                    AnnotationsFolderInfo(folder)
                    Spacer(Modifier.height(4.spacesForCount()))
                    // A shared folder, or any state with isLoading true, takes the QR branch even
                    // before a link or bitmap exists. Only an unshared folder with no load running
                    // gets the name form.
                    if (folder.isShared || state.isLoading) {
                        // In this branch both buttons depend on isLoading and error, not on
                        // whether a link exists. For example, isLoading true disables them even
                        // when sharingLink is already set.
                        val networkActionIsPossible = !state.isLoading && state.error == null
                        Box(modifier = Modifier.size(qrCodeSize)) {
                            // Later children of a Box draw above earlier ones, so the loading
                            // widget is centred over the bitmap when both are present.
                            if (state.qrBitmap != null) {
                                Image(modifier = Modifier.fillMaxSize(),
                                    bitmap = state.qrBitmap.asImageBitmap(),
                                    contentDescription = null)
                            }
                            if (state.isLoading) {
                                LoadingWidget(modifier = Modifier.align(Alignment.Center))
                            }
                        }
                        Spacer(Modifier.height(4.spacesForCount()))
                        folder.shareName?.let {
                            Text(text = it, fontSize = fontDimensionResource(TextR.dimen.text_list_item_font_size))
                        }
                        Spacer(Modifier.height(4.spacesForCount()))
                        // A missing share name or link becomes an empty string in the formatted
                        // message rather than leaving the call without an argument.
                        val shareMessage = stringResource(
                            TextR.string.annotation_folder_share_text,
                            folder.shareName ?: "",
                            state.sharingLink ?: "",
                        )
                        AppButton(text = stringResource(TextR.string.list_share_link), enabled = networkActionIsPossible,
                            onClick = { context.shareText(shareMessage) })
                        Spacer(Modifier.height(3.spacesForCount()))
                        AppButton(text = stringResource(DrawingR.string.button_copy_link),
                            enabled = networkActionIsPossible, onClick = {
                                state.sharingLink?.let {
                                    // Copying does nothing when sharingLink is null, even though
                                    // the button can be enabled.
                                    context.copyToClipboard(it, TextR.string.list_message_copy_link)
                                }
                            })
                    } else {
                        // The form gates on isShareRequestRunning, while the QR branch gates on
                        // isLoading, so the two flags decide different parts of the screen.
                        val networkActionIsPossible = !state.isShareRequestRunning && state.error == null
                        // A blank name disables submission. For example, an input of three spaces
                        // fails isNotBlank, so both the button and the keyboard action do nothing.
                        val buttonEnabled = state.sharingNameInput.isNotBlank() && networkActionIsPossible
                        AppTextField(
                            modifier = Modifier.padding(top = dimensionResource(DrawingR.dimen.default_padding_top)),
                            value = state.sharingNameInput,
                            onValueChange = viewModel::onSharingNameInputChange,
                            label = stringResource(TextR.string.annotation_folder_share_name_label),
                            keyboardOptions = defaultKeyboardOptions.copy(keyboardType = KeyboardType.Text),
                            enabled = networkActionIsPossible,
                            onDone = {
                                if (buttonEnabled) {
                                    // The keyboard Done action checks the same buttonEnabled
                                    // value, so it cannot start a request that the disabled button
                                    // would block.
                                    viewModel.createSharingLink(folder)
                                }
                            },
                        )
                        Spacer(Modifier.height(4.spacesForCount()))
                        AppButton(text = stringResource(TextR.string.list_share_link_button), enabled = buttonEnabled,
                            onClick = {
                                viewModel.createSharingLink(folder)
                            })
                    }
                }
            }
        }
    }
    // The dialog sits outside the scaffold content, so it appears for any non-null error, even
    // when the folder is null. Dismissing it first clears the sharing link, then pops the back
    // stack.
    shareState?.error?.let { error ->
        AppErrorDialog(message = error.readableError(), onDismiss = {
            viewModel.clearSharingLink()
            navController.popBackStack()
        })
    }
    // Keyed on the link, this effect runs again whenever the link changes, including to or from
    // null. A null link is passed straight to the view model, which decides what to load.
    LaunchedEffect(shareState?.sharingLink) {
        // Width and height are the same converted value, giving a square bitmap.
        viewModel.loadQrBitmap(shareState?.sharingLink, qrCodeSize.dpToPx().toInt(), qrCodeSize.dpToPx().toInt())
    }
}

/**
 * Display the info for [folder].
 *
 * @param showIcon Whether a badge icon is drawn over the end of the folder image.
 */
@Composable
fun AnnotationsFolderInfo(
    folder: AnnotationFolder, modifier: Modifier = Modifier, imageRes: Int = DrawingR.drawable.annotation_folder,
    showIcon: Boolean = false,
) {
    // The folder image fills the width, and the optional badge is stacked on top of it, aligned to
    // the centre of the end edge and inset by its end padding.
    Box(modifier = modifier.fillMaxWidth()) {
        Icon(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            tint = Color.Gray,
        )
        if (showIcon) {
            Icon(
                painter = painterResource(id = DrawingR.drawable.folder_badge),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(DrawingR.dimen.folder_badge_end_padding))
                    .align(Alignment.CenterEnd),
                tint = colorResource(DrawingR.color.folder_badge_tint),
            )
        }
    }
    // A folder without a title shows the string resource for a new folder instead.
    val title = folder.title ?: stringResource(TextR.string.str_new_folder)
    Text(
        text = title,
        fontSize = fontDimensionResource(TextR.dimen.text_list_item_top_font_size),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
    // The share name is shown as a second, dimmed line at 30% opacity, limited to one line, and is
    // left out entirely when null. On the share screen it therefore can appear both here and again
    // below the QR code.
    val elementDisplayName = folder.shareName
    if (elementDisplayName != null) {
        Text(
            text = elementDisplayName, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f),
            fontSize = fontDimensionResource(TextR.dimen.text_list_item_top_font_size),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
