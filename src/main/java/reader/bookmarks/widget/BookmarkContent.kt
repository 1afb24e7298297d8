/*
 * Lays out one bookmark row inside a constraint layout scope that the caller supplies. The row
 * holds a thumbnail loaded from the file, a number beside it, an optional text below that, and an
 * edit button at the top end. Content must run within the ConstraintLayout that owns the scope,
 * because each child is placed by one of the constraint objects in this package.
 */
package reader.bookmarks.widget

import androidx.compose.foundation.Image
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.rememberAsyncImagePainter
import java.io.File

class BookmarkContent(
    private val scope: ConstraintLayoutScope,
    private val onThumbnailSizeChanged: (Int) -> Unit,
    private val timestamp: Int?,
    private val text: String?,
    private val onEditClick: () -> Unit,
    private val file: File?
) {
    @Composable
    fun Content() {
        with(scope) {
            val (visibleThumbnail, createdDateText, attachmentText, thumbnailEditButton) = createRefs()

            // thumbnail of bookmark, its measured width is reported to the caller
            Image(
                painter = rememberAsyncImagePainter(model = file),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(visibleThumbnail, ParentStartConstraint)
                    .onSizeChanged { onThumbnailSizeChanged(it.width) },
                contentScale = ContentScale.Fit
            )
            // A null timestamp shows an empty string, and 12 shows "12"; the text is kept to one
            // line and ellipsized.
            Text(
                text = timestamp?.toString().orEmpty(),
                modifier = Modifier
                    .constrainAs(createdDateText, AnchorStartConstraint(visibleThumbnail)),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Without text, no attachment composable is emitted and the attachmentText reference
            // is left unused.
            if (text != null) {
                Text(
                    text = text,
                    modifier = Modifier
                        .constrainAs(
                            attachmentText,
                            ChainedMarginConstraint(visibleThumbnail, 8F, 8F, createdDateText.bottom, 8F)
                        ),
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The button sits 8dp from the parent's top and end, independent of where the
            // thumbnail is.
            IconButton(
                onClick = onEditClick,
                modifier = Modifier
                    .constrainAs(thumbnailEditButton, ChainSpreadConstraint(8F, 8F))
            ) {
                // The edit button shows the bookmark icon at 24dp.
                PaddedIconContent(24.dp).Content()
            }
        }
    }
}
