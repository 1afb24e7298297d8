package app.bookmarks

import app.model2.Annotation2
import app.model2.AnnotationWithVisibleAttachments

/**
 * bookmarkTitle is null with no edited bookmark or no Text attachment, and only the first one
 * counts.
 */
data class BookmarksState(
    val bookmarks: List<AnnotationWithVisibleAttachments>? = null,
    val editedBookmark: AnnotationWithVisibleAttachments? = null
) {
    // Text of the first text attachment of the edited bookmark
    val bookmarkTitle = (editedBookmark?.attachments?.firstOrNull { it is Annotation2.Text } as? Annotation2.Text)?.text
}
