/*
 * Forwards the entered note text unchanged to the view model's addNote.
 */
package app.annotations.detail

internal class NoteAddRef(private val viewModel: AttachmentsViewModel) : (String) -> Unit {

    override operator fun invoke(value: String) {
        viewModel.addNote(value)
    }
}
