package library.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.peltetro.lookup.R
import lookup.ui.common.actionButton
import ui.library.LibraryItem

/**
 * The action buttons of a library card, each shown where it applies to the item:
 * versions (several versions), download (a version the reader may read, none on the device yet),
 * buy (a product without an available variant), print shop (versions offered in the print shop),
 * favourite (always; filled when the last version is a favourite).
 */
@Composable
fun LibraryCardActionsWidget(
    modifier: Modifier = Modifier,
    libraryItem: LibraryItem,
    onVersionsClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onCartClick: () -> Unit,
    onPrintClick: () -> Unit,
    onFavoriteClick: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (libraryItem.hasMultipleVersions) {
            actionButton(iconRes = R.drawable.ic_view_list, onClick = onVersionsClick)
        }
        val downloadable = libraryItem.stableVersion?.hasSellableVariant == true
        if (downloadable && !libraryItem.anyVersionReady) {
            actionButton(iconRes = R.drawable.downloads, enabled = !libraryItem.hasActiveDownload, onClick = onDownloadClick)
        }
        if (libraryItem.isUpgradable) {
            actionButton(iconRes = R.drawable.ic_open_in_new, onClick = onCartClick)
        }
        if (libraryItem.flaggedVersions.isNotEmpty()) {
            actionButton(iconRes = R.drawable.druckergross, onClick = onPrintClick)
        }
        actionButton(
            iconRes = if (libraryItem.lastVersion.isFavorite) R.drawable.ic_star_filled else R.drawable.ic_star,
            onClick = onFavoriteClick,
        )
    }
}
