/*
 * Composable pieces of a media file's detail page, each built from the file's Available details.
 * The header and text sections read its metadata. The button section hands the download state and
 * the reader's callbacks to a shared button widget, and the placeholder shows a locked-file notice
 * in place of the buttons.
 */
package mediasections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.mediafile.MediaFileDetails
import app.model2.MediaFileDownload
import app.share.spacing
import de.peltetro.lookup.R
import app.media.widget.MediaFileButtonSection as MediaButtons
import app.media.widget.MediaFileTextSection as MediaText

/** The media file's title and where it comes from. */
@Composable
fun MediaFileHeaderSection(details: MediaFileDetails.Available, modifier: Modifier = Modifier) {
    val metadata = details.metadata
    // The padding is counted in spacing units of the app's grid: three across and two above and
    // below.
    Column(modifier.fillMaxWidth().padding(horizontal = spacing(3), vertical = spacing(2))) {
        Text(metadata.title, style = MaterialTheme.typography.h6, fontWeight = FontWeight.Bold)
        // listOfNotNull drops whichever of type and origin is null. A type of "Video" with no
        // origin gives "Video", and if both are null the string is empty and the caption is left
        // out.
        val origin = listOfNotNull(metadata.type, metadata.origin).joinToString(" · ")
        if (origin.isNotEmpty()) {
            Text(origin, style = MaterialTheme.typography.caption)
        }
    }
}

/** What the reader can do with the file: download, open, delete, follow the link. */
@Composable
fun MediaFileButtonSection(
    details: MediaFileDetails.Available,
    download: MediaFileDownload?,
    onDownload: () -> Unit,
    onLinkClick: (String) -> Unit,
    onOpen: () -> Unit,
    onExport: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The reader's callbacks are passed under the shared widget's parameter names, along with the
    // metadata and the current download, which may be null.
    MediaButtons(
        modifier = modifier,
        metadata = details.metadata,
        download = download,
        onDownloadClick = onDownload,
        onLinkClick = onLinkClick,
        onOpenClick = onOpen,
        onDeleteClick = onDelete,
        onCancelClick = onDelete,
    )
}

/** Shown in place of the buttons when the reader's licence does not cover the file. */
@Composable
fun MediaFilePlaceholder(modifier: Modifier = Modifier) {
    Text(
        stringResource(R.string.media_file_locked),
        modifier.padding(vertical = spacing(2)),
        style = MaterialTheme.typography.body2,
    )
}

/** The media file's description and facts. */
@Composable
fun MediaFileTextSection(details: MediaFileDetails.Available, modifier: Modifier = Modifier) {
    // Only the metadata reaches the shared text widget.
    MediaText(modifier = modifier, metadata = details.metadata)
}
