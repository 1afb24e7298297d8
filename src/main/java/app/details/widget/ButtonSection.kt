/*
 * Renders a vertical list of action rows for a library item, showing each row only when its
 * condition on the item or on showTableOfContent holds. The composable keeps no state of its own,
 * and every tap goes straight to the matching callback from the caller. The order of the checks
 * below sets the order of the rows on screen.
 */
package app.details.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.peltetro.lookup.R
import document.DocumentType
import document.documentVersion
import lookup.ui.common.CommonDivider as RecomposeHorizontalDivider
import ui.library.LibraryItem

@Composable
fun ButtonSection(
    modifier: Modifier = Modifier,
    libraryItem: LibraryItem,
    showTableOfContent: Boolean,
    onTableOfContentClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onVersionsClick: () -> Unit,
    onCartClick: () -> Unit,
    onCategoriesClick: () -> Unit,
    onPrintClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // hasMultipleVersions also decides the categories row (shows it) and the delete row (hides
        // it) further down, so changing it affects three rows.
        if (libraryItem.hasMultipleVersions()) {
            RowButton(
                icon = R.drawable.auswahl,
                text = R.string.versionen,
                onClick = onVersionsClick
            )
            // Each row brings its own divider, so the last visible row also ends with one.
            RecomposeHorizontalDivider()
        }
        if (libraryItem.hasDisplayVersion()) {
            // With the safe calls, a null lastVersion or documentVersion gives null, which is not
            // NotDownloadable, so the download row still shows in that case.
            if (libraryItem.lastVersion?.documentVersion?.type != DocumentType.NotDownloadable) {
                // A local copy shows a marker and disables the download action
                RowButton(
                    icon = R.drawable.oeffnen,
                    trailingContent = if (libraryItem.isLocal()) {
                        { Icon(imageVector = Icons.Default.Check, contentDescription = null) }
                    } else null,
                    label = stringResource(R.string.datei_online),
                    onClick = if (libraryItem.isLocal()) null else onDownloadClick
                )
                // This divider sits inside both checks, so it appears only together with its row.
                RecomposeHorizontalDivider()
            }
        }
        // This row depends only on the caller's flag, not on libraryItem.
        if (showTableOfContent) {
            RowButton(
                icon = R.drawable.liste,
                text = R.string.table_of_contents,
                onClick = onTableOfContentClick
            )
            RecomposeHorizontalDivider()
        }
        if (libraryItem.hasActiveDownload()) {
            RowButton(
                icon = R.drawable.downloads,
                text = R.string.cart,
                onClick = onCartClick
            )
            RecomposeHorizontalDivider()
        }
        // Any one of the three conditions is enough; for example, a single-version item whose
        // document has exactly one product still gets the categories row.
        if (libraryItem.hasMultipleVersions() || libraryItem.document.product.size == 1 || libraryItem.isPrintShop) {
            RowButton(
                icon = R.drawable.lesezeichen,
                text = R.string.kategorien,
                onClick = onCategoriesClick
            )
            RecomposeHorizontalDivider()
        }
        // The print row needs at least one flagged version.
        if (libraryItem.flaggedVersions.isNotEmpty()) {
            RowButton(
                icon = R.drawable.druckergross,
                text = R.string.drucken,
                onClick = onPrintClick
            )
            RecomposeHorizontalDivider()
        }
        // Delete is offered only for single-version items marked download-only; with multiple
        // versions it stays hidden even when isDownloadOnly is true.
        if (!libraryItem.hasMultipleVersions() && libraryItem.isDownloadOnly) {
            RowButton(
                icon = R.drawable.loeschen,
                text = R.string.download_loeschen,
                onClick = onDeleteClick
            )
            RecomposeHorizontalDivider()
        }
    }
}
