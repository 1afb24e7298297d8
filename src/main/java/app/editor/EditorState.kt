package app.editor

sealed class EditorState {
    object Closed : EditorState()
    object NoBookmark : EditorState()
    data class Edit(val initialText: String?) : EditorState()
}
