/*
 * Builds one swipeable bookmark entry: SwipeToDelete handles reveal and delete, and its content is
 * a clickable, full-width ConstraintLayout filled by BookmarkContent. Reveal state comes in from
 * outside through selectedUuid and goes back out through onRevealed.
 */
package reader.bookmarks.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import app.model2.AnnotationWithVisibleAttachments
import app.model2.Annotation2
import lookup.ui.common.SwipeToDelete
import java.io.File

@Composable
fun BookmarkItem(
    modifier: Modifier = Modifier,
    bookmark: AnnotationWithVisibleAttachments,
    onThumbnailSizeChanged: (Int) -> Unit,
    selectedUuid: String?,
    file: File?,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit,
    onRevealed: (Boolean) -> Unit
) {
    // The entry shows as revealed only while selectedUuid equals this bookmark's uuid.
    SwipeToDelete(
        modifier = modifier,
        revealed = selectedUuid == bookmark.annotation.uuid,
        onRevealed = onRevealed,
        onDeleteClick = onDeleteClick,
        content = {
            val timestamp = bookmark.annotation.place.nextPageFromIndex
            // only a leading text attachment is shown
            val text = (bookmark.attachments.firstOrNull() as? Annotation2.Text)?.text

            val contentModifier = modifier
                .fillMaxWidth()
                .clickable { onClick() }

            ConstraintLayout(modifier = contentModifier) {
                // The layout's own scope is handed over so that BookmarkContent's constraints
                // resolve inside this ConstraintLayout, and nextPageFromIndex is passed on as the
                // number shown beside the thumbnail.
                BookmarkContent(
                    this,
                    onThumbnailSizeChanged,
                    timestamp,
                    text,
                    onEditClick,
                    file
                ).Content()
            }
        }
    )
}
