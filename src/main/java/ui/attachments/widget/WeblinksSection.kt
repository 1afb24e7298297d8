/*
 * Shows a section that lists web-link attachments and has dialogs to add or edit a link. Each link
 * is a swipe-to-delete row with its timestamp and address, and an edit button when editing is
 * allowed. Two pieces of saveable state drive the dialogs: a flag for the add dialog and the link
 * currently being edited. The caller owns the list and which row is revealed, and all changes go
 * back through the callbacks.
 */
package ui.attachments.widget

import de.peltetro.lookup.R

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import annotations.widget.DateTimeWidget
import app.model2.Annotation2
import app.model2.Annotation2.Link
import app.share.fontDimensionResource as dimensionResourceSp
import app.share.scaledDp
import ui.attachments.widget.WeblinkAttachmentPopup
import lookup.ui.common.SwipeToDelete

/**
 * Only the row whose link equals selectedLink is expanded; swipe changes are reported through
 * onRevealed and are not kept here.
 */
@Composable
internal fun WeblinksSection(
    modifier: Modifier = Modifier,
    items: List<Link>,
    isEditable: Boolean,
    onAddLink: (Uri) -> Unit,
    onWeblinkClick: (Link) -> Unit,
    onEditLink: (Link, Uri) -> Unit,
    onDeleteClick: (Link) -> Unit,
    selectedLink: Annotation2?,
    onRevealed: (Link, Boolean) -> Unit
){
    // Whether the add dialog is open; rememberSaveable keeps it across configuration changes.
    val showDialog = rememberSaveable {
        mutableStateOf(false)
    }

    // Holds the link being edited, saved as three strings: uuid, annotationUuid and the URI text.
    val selectedLinkToShare = rememberSaveable(
        stateSaver = Saver<Link?, ArrayList<String>>(
            save = {
                if (it != null) {
                    arrayListOf(it.uuid, it.annotationUuid, it.uri.toString())
                } else {
                    null
                }
            },
            restore = {
                if (it.isEmpty()) {
                    null
                } else {
                    // The restored Link is built from these three saved values only, so fields
                    // outside them are not saved here.
                    Link(it[0], it[1], Uri.parse(it[2]))
                }
            }

        )
    ) {
        mutableStateOf<Link?>(null)
    }



    // The section's add action only opens the add dialog; the new link reaches the caller when
    // that dialog is confirmed.
    AttachmentSection(
        modifier = modifier,
        title = stringResource(R.string.download_doc_weblinks),
        enabled = isEditable,
        count = items.size,
        onAdd = {
            showDialog.value = true
        }
    ) {
        Column {
            // The index is only used to decide whether a divider follows the row.
            items.forEachIndexed { index, weblink ->
                SwipeToDelete(
                    model = weblink.uuid,
                    isEditable = isEditable,
                    isExpanded = weblink == selectedLink,
                    onExpanded = {onRevealed(weblink, it)},
                    onDeleteClick = {
                        onDeleteClick(weblink)
                        /** Ensure the panel is also collapsed when an item is deleted. */
                        onRevealed(weblink, false)
                    }
                ) {
                    // Tapping anywhere on the row except the edit button reports the link through
                    // onWeblinkClick.
                    Row(
                        modifier = Modifier.clickable { onWeblinkClick(weblink) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        /** Link details take the row space left beside the edit button. */
                        Column(
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.element_horizontal_padding_size),
                                    top = dimensionResource(id = R.dimen.element_vertical_padding_size),
                                    bottom = dimensionResource(id = R.dimen.element_vertical_padding_size)
                                )
                                .weight(1f)
                        ) {
                            DateTimeWidget(time = weblink.updateTimestamp)

                            Text(
                                text = weblink.uri.toString(),
                                modifier = Modifier.padding(top = scaledDp(1)),
                                fontSize = dimensionResourceSp(R.dimen.primary_text_size),
                                textAlign = TextAlign.Center
                            )
                        }
                        // Setting the edit state opens the edit dialog further down.
                        if (isEditable) {
                            /** Render an [IconButton] that opens the edit dialog for this link */
                            IconButton(
                                onClick = { selectedLinkToShare.value = weblink }
                            ) {
                                Icon(imageVector = Icons.Default.Edit, contentDescription = null)
                            }
                        }
                    }
                }
                // Dividers go only between rows: with three items, they follow indexes 0 and 1 and
                // none follows the last.
                if (index < items.size - 1) {
                    Divider(
                        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.element_horizontal_padding_size)),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
                    )
                }
            }
        }

        // Surrounding whitespace is trimmed from the typed text before it is parsed, and the
        // dialog closes after onAddLink returns.
        if (showDialog.value) {
            WeblinkAttachmentPopup(
                titleRes = R.string.share_add_weblink_label,
                onOkay = {
                    onAddLink(Uri.parse(it.trim()))
                    showDialog.value = false
                },
                onCancel = { showDialog.value = false }
            )
        }

        /**
         * Render a new [WeblinkAttachmentPopup] dialog for editing the chosen item.
         */
        val linkToEdit = selectedLinkToShare.value
        // The edit dialog stays open while a link is held; both OK and cancel clear the state,
        // which closes it. The edit callback gets the original link and the new URI.
        if (linkToEdit != null) {
            WeblinkAttachmentPopup(
                titleRes = R.string.edit_weblink_label,
                link = linkToEdit.uri.toString(),
                onOkay = {
                    onEditLink(linkToEdit, Uri.parse(it.trim()))
                    selectedLinkToShare.value = null
                },
                onCancel = { selectedLinkToShare.value = null }
            )
        }
    }
}
