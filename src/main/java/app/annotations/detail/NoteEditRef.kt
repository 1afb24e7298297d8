/*
 * Two-argument function object that sends an existing text attachment and its new text to the view
 * model's editNote.
 */
package app.annotations.detail

import app.model2.Annotation2 as Annotation

internal class NoteEditRef(
    private val viewModel: AttachmentsViewModel
) : (Annotation.Text, String) -> Unit {

    override operator fun invoke(
        attachment: Annotation.Text,
        value: String
    ) {
        viewModel.editNote(attachment, value)
    }
}
