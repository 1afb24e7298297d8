/*
 * Shows an expandable "notes" section that lists text annotations as swipe-to-delete rows with
 * dividers between them. It also owns two dialogs: one for adding a note and one for editing the
 * tapped note. The dialogs' visibility lives in two saveable states, showAddDialog and
 * editingNote, which survive recreation. Rows set editingNote by tap, and the private helpers
 * forward results to the caller's callbacks before clearing that state.
 */
package ui.attachments.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.share.spacing as dpUnscaledSafe
import app.share.fontDimensionResource as spUnscaledSafe
import editor.AnnotationEditWidget
import app.model2.Annotation2 as Annotation
import app.model2.Annotation2.Text

/**
 * Expandable section listing note attachments.
 * Supports adding new notes via the add button and editing existing notes via tap.
 */
@Composable
fun renderNotesSection(
    modifier: Modifier = Modifier,
    items: List<Text>,
    expanded: Boolean,
    onAddNote: (String) -> Unit,
    onEditNote: (Text, String) -> Unit,
    onDeleteClick: (Text) -> Unit,
    annotation: Annotation?,
    onRevealed: (Text, Boolean) -> Unit
) {
    // editingNote below is saved as a three-string list of uuid, annotationUuid and text, so a
    // restored note carries only those fields and any other Text field takes its constructor
    // default; a null note saves nothing and an empty list restores null.
    val showAddDialog = rememberSaveable { mutableStateOf(false) }
    /** Note currently being edited (null = no edit active) */
    val editingNote = rememberSaveable(
        stateSaver = Saver<Text?, ArrayList<String>>(
            save = { it?.let { n -> arrayListOf(n.uuid, n.annotationUuid, n.text) } },
            restore = { list ->
                if (list.isEmpty()) null else Text(uuid = list[0], annotationUuid = list[1], text = list[2])
            }
        )
    ) { mutableStateOf<Text?>(null) }

    AttachmentSection(
        modifier = modifier,
        title = stringResource(R.string.notes),
        enabled = expanded,
        count = items.size,
        onAdd = { showAddDialog.value = true }
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The font size is resolved once and shared by every row.
            val fontSize = spUnscaledSafe(R.dimen.text_size_dialog_bottom)
            for (index in items.indices) {
                // The row's uuid string is what SwipeToDelete receives as checked.
                val checked = items[index].uuid
                // base is true only for the item equal to the annotation argument, and false for
                // all items when annotation is null.
                val checked2 = items[index] == annotation
                SwipeToDelete(
                    checked = checked,
                    key = expanded,
                    base = checked2,
                    withBorder = { isChecked -> onCheckedChange(onRevealed, items, index, isChecked) },
                    onToggle = { onDeleteClicked(onDeleteClick, items, index, onRevealed) }
                ) {
                    renderNoteAttachmentContent(
                        selectedNote = editingNote,
                        items = items,
                        index = index,
                        fontSize = fontSize
                    )
                }

                // A divider follows every row except the last, so three notes get two dividers.
                if (index < items.size - 1) {
                    Divider(
                        modifier = Modifier.padding(horizontal = dpUnscaledSafe(3)),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
                    )
                }
            }
        }
        // Confirming the add dialog passes the entered text to onAddNote and then hides the
        // dialog; dismissing only hides it.
        if (showAddDialog.value) {
            AnnotationEditWidget(
                onConfirmed = { text ->
                    onAddConfirmed(onAddNote, showAddDialog, text)
                },
                onShowChange = { closeAddDialog(showAddDialog) },
            )
        }
        // Reading the state into a local lets the null check smart-cast it and fixes which note
        // the editor's callbacks act on.
        val activeNote = editingNote.value
        if (activeNote != null) {
            AnnotationEditWidget(
                text = activeNote.text,
                onConfirmed = { text ->
                    onEditConfirmed(onEditNote, activeNote, editingNote, text)
                },
                onShowChange = { closeEditor(editingNote) }
            )
        }
    }
}

/**
 * The caller gets the original note and the new text before the editor state is cleared, which
 * closes the dialog.
 */
private fun onEditConfirmed(onEditNote: (Text, String) -> Unit, activeNote: Text, editingNote: MutableState<Text?>, text: String) {
    onEditNote(activeNote, text)
    editingNote.value = null
}

private fun closeEditor(editingNote: MutableState<Text?>) {
    editingNote.value = null
}

/**
 * Forwards a row's revealed state to the caller with the note at that index.
 */
private fun onCheckedChange(
    onRevealed: (Text, Boolean) -> Unit,
    items: List<Text>,
    index: Int,
    value: Boolean
) {
    onRevealed(items[index], value)
}

/**
 * The note is reported deleted first and then reported as no longer revealed, so the caller can
 * drop any revealed marker it keeps for that note.
 */
private fun onDeleteClicked(
    onDeleteClick: (Text) -> Unit,
    items: List<Text>,
    index: Int,
    onRevealed: (Text, Boolean) -> Unit
) {
    onDeleteClick(items[index])
    onRevealed(items[index], false)
}

private fun onAddConfirmed(onAddNote: (String) -> Unit, showAddDialog: MutableState<Boolean>, text: String) {
    onAddNote(text)
    showAddDialog.value = false
}

/**
 * Only hides the add dialog, so onAddNote is never called.
 */
private fun closeAddDialog(showAddDialog: MutableState<Boolean>) {
    showAddDialog.value = false
}
