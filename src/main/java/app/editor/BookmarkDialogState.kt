/*
 * Which bookmark dialog is shown: none, adding, or editing one with its text.
 */
package app.editor

sealed class BookmarkDialogState {
    object Hidden : BookmarkDialogState()
    object Add : BookmarkDialogState()
    data class Edit(val text: String?) : BookmarkDialogState()
}
