package app.versions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.di.Route
import app.model2.CoverLoadingStatus
import app.model2.DocumentVersion
import app.model2.LoadingStatus
import de.peltetro.lookup.R
import lookup.ui.common.LoadingWidget
import lookup.ui.common.VersionDetailsWidget
import lookup.ui.common.actionButton

// The versions list's routes and its row.

/** The reader of a downloaded version. */
fun Route.Companion.getRouteName(version: DocumentVersion): String? = versionContentUrl(version)

/** The details of one version of a document. */
fun Route.Companion.documentVersionRoute(documentId: Long, versionId: Long): String = libraryDetailUrl(documentId, versionId)

/** The purchase page of a version. */
fun Route.Companion.versionRoute(versionId: Long): String = purchaseUrl(versionId)

/** The print shop page of a version. */
fun Route.Companion.versionInfoRoute(versionId: Long): String = printShopUrl(versionId)

/**
 * A row of the versions list: the version's cover, title, publisher and pages, and its actions:
 * download (a version the reader may read, not on the device), details, buy (a product not available yet),
 * print shop (offered there, or all rows when only print-shop versions are listed), favourite,
 * and loading the cover again (cover missing). A cover loading shows the loading widget.
 */
@Composable
fun DocumentRoutes(
    version: DocumentVersion,
    isActive: Boolean,
    onClick: () -> Unit,
    onOpen: () -> Unit,
    onDownload: () -> Unit,
    onNavigate: () -> Unit,
    onShowInfo: () -> Unit,
    onTogglePrintShop: () -> Unit,
    onSync: () -> Unit,
    printShopOnly: Boolean,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier, color = MaterialTheme.colors.surface) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            VersionDetailsWidget(modifier = Modifier.weight(1f).clickable(onClick = onClick), documentVersion = version)
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                if (isActive) {
                    LoadingWidget(Modifier.size(32.dp))
                }
                val loaded = version.preferredVariant?.loadingStatus == LoadingStatus.LoadedStatus
                if (version.hasSellableVariant && !loaded) {
                    actionButton(iconRes = R.drawable.downloads, onClick = onDownload)
                }
                actionButton(iconRes = R.drawable.ic_info, onClick = onOpen)
                if (version.hasProduct && !version.hasAvailableVariant) {
                    actionButton(iconRes = R.drawable.ic_open_in_new, onClick = onNavigate)
                }
                if (printShopOnly || version.printShop) {
                    actionButton(iconRes = R.drawable.druckergross, onClick = onShowInfo)
                }
                actionButton(
                    iconRes = if (version.isFavorite) R.drawable.ic_star_filled else R.drawable.ic_star,
                    onClick = onTogglePrintShop,
                )
                if (version.coverLoadingStatus != CoverLoadingStatus.LOADED && !isActive) {
                    actionButton(iconRes = R.drawable.ic_refresh, onClick = onSync)
                }
            }
        }
    }
}
