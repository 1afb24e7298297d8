/*
 * Builds the stateless rows of the media list: a back row, a folder row and a file row, each a
 * full-width tappable Row with a leading icon, a spacer and text. The rows only report taps
 * through their callbacks, and the caller decides what opening, toggling or selecting does. Folder
 * and file rows share a private label for new entries. The file row reads the optional download's
 * status to choose its trailing widget: a progress ring, a check mark or nothing.
 */
package app.media.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.model2.DownloadStatus
import app.model2.MediaEntry
import app.model2.MediaFileDownload
import app.share.spacing
import de.peltetro.lookup.R

/** The row above an open folder that leads back: to the folder above, or out of the search results. */
@Composable
fun MediaBackListItem(
    item: MediaEntry.FolderEntry?,
    inSearchResults: Boolean,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The branches are checked in order, so a non-null parent folder wins even inside search
    // results; only when item is null does inSearchResults choose between the base and root
    // labels.
    val label = when {
        item != null -> stringResource(R.string.media_folder_back_to, item.name)
        inSearchResults -> stringResource(R.string.media_folder_back_to_base)
        else -> stringResource(R.string.media_folder_back_to_root)
    }
    // Because clickable comes before padding in the modifier chain, the padded area is part of the
    // tap target too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onBack)
            .padding(horizontal = spacing(3), vertical = spacing(2)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(R.drawable.baseline_arrow_back_24), contentDescription = null)
        Spacer(Modifier.width(spacing(2)))
        Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** A folder of the media tree: a tap opens it, the info button opens its teaser. */
@Composable
fun MediaFolderListItem(
    item: MediaEntry.FolderEntry,
    onToggle: () -> Unit,
    onOpen: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A tap on the row calls onToggle; onOpen is reachable only through the info button, which
    // appears only when the folder has a teaser.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onToggle)
            .padding(start = spacing(3), end = spacing(1), top = spacing(2), bottom = spacing(2)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(R.drawable.ic_media_folder), contentDescription = null)
        Spacer(Modifier.width(spacing(2)))
        // Weight 1 gives the name column the leftover width and pushes the new label and info
        // button to the end of the row.
        Column(Modifier.weight(1f)) {
            Text(item.name, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // Shows item.children.size, the number of direct children in the folder's list.
            Text(
                stringResource(R.string.media_folder_item_child_cnt, item.children.size),
                style = MaterialTheme.typography.caption,
            )
        }
        if (item.isNew) {
            NewLabel()
        }
        if (item.teaserExists) {
            IconButton(onClick = onOpen) {
                Icon(painterResource(R.drawable.ic_info), contentDescription = null)
            }
        }
    }
}

/**
 * A file of the media tree: a tap opens its page; while it is being downloaded a progress ring
 * shows, and tapping the ring cancels the download.
 */
@Composable
fun MediaFileListItem(
    item: MediaEntry.FileEntry,
    download: MediaFileDownload?,
    onOpen: () -> Unit,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A tap on the row calls onOpen; onSelect is reachable only through the progress button shown
    // while a download is in progress.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onOpen)
            .padding(start = spacing(3), end = spacing(1), top = spacing(2), bottom = spacing(2)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(R.drawable.attach_file_1x4), contentDescription = null)
        Spacer(Modifier.width(spacing(2)))
        // Weight 1 lets the name take the free width, so the trailing label and status stay at the
        // right edge.
        Text(item.name, Modifier.weight(1f), maxLines = 2, overflow = TextOverflow.Ellipsis)
        if (item.isNew) {
            NewLabel()
        }
        // A matching status means download is non-null here. With no download, or any other
        // status, nothing is drawn after the name.
        if (download?.status == DownloadStatus.IN_PROGRESS) {
            IconButton(onClick = onSelect) {
                MediaLibraryDownloadProgressWidget(progress = download.progress)
            }
        } else if (download?.status == DownloadStatus.SUCCESS) {
            Icon(
                painterResource(R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = spacing(2)).size(dimensionResource(R.dimen.icon_padding)),
            )
        }
    }
}

/**
 * Shared by folder and file rows whenever the entry's isNew flag is set: caption-sized text in the
 * primary colour with a small horizontal gap.
 */
@Composable
private fun NewLabel() {
    Text(
        stringResource(R.string.media_cat_item_new_label_text),
        Modifier.padding(horizontal = spacing(1)),
        color = MaterialTheme.colors.primary,
        style = MaterialTheme.typography.caption,
    )
}
