/*
 * Renders a column of action buttons for a search result, choosing them by the result's kind and
 * its download state. A link result gets one button that passes its link to onLinkClick and
 * ignores download. Any other result shows a start-download button when download is null,
 * otherwise buttons picked by download.status. The composable keeps no state: each button only
 * forwards to a callback, so the caller must supply a new download value for the buttons to
 * change.
 */
package app.media.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.peltetro.lookup.R
import app.media.widget.MediaRowButton as RowButton
import app.model2.DownloadStatus
import app.model2.MediaFileDownload
import app.model2.SearchResult

@Composable
fun MediaFileButtonSection(
    modifier: Modifier = Modifier,
    metadata: SearchResult.ResultBase,
    download: MediaFileDownload?,
    onDownloadClick: () -> Unit,
    onLinkClick: (String) -> Unit,
    onOpenClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onCancelClick: () -> Unit,
    extraContent: @Composable () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The type check smart-casts metadata, so metadata.link can be read in the click lambda.
        if (metadata is SearchResult.LinkResult) {
            RowButton(
                icon = R.drawable.ic_link,
                text = stringResource(R.string.go_to_link),
                onClick = { onLinkClick(metadata.link) }
            )
        } else {
            // A null download means no download record exists yet, so only the start action is
            // offered.
            if (download == null) {
                RowButton(
                    icon = R.drawable.ic_picture_as_pdf,
                    text = stringResource(R.string.download_file_to_device),
                    onClick = onDownloadClick
                )
            } else {
                when (download.status) {
                    // While in progress, the button keeps the file icon, puts the progress ring in
                    // contentSlot and cancels on click.
                    DownloadStatus.IN_PROGRESS -> RowButton(
                        icon = R.drawable.ic_picture_as_pdf,
                        contentSlot = {
                            MediaLibraryDownloadProgressWidget(progress = download.progress)
                        },
                        text = stringResource(R.string.download_cancel),
                        onClick = onCancelClick
                    )

                    // Retry reuses onDownloadClick, so starting and retrying go through the same
                    // callback.
                    DownloadStatus.ERROR -> RowButton(
                        icon = R.drawable.ic_refresh,
                        text = stringResource(R.string.download_retry),
                        onClick = onDownloadClick
                    )

                    DownloadStatus.SUCCESS -> {
                        RowButton(
                            icon = R.drawable.ic_open_in_new,
                            text = stringResource(R.string.open_in_external_reader),
                            onClick = onOpenClick
                        )
                        // Caller content sits only between open and delete for a finished
                        // download; the default empty lambda adds nothing.
                        extraContent()
                        RowButton(
                            icon = R.drawable.ic_delete,
                            text = stringResource(R.string.delete_file_from_device),
                            onClick = onDeleteClick
                        )
                    }
                }
            }
        }
    }
}
