package app.details.widget

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.model2.Document3
import app.model2.DocumentVersion
import de.peltetro.lookup.R
import ui.library.LibraryItem

// The details buttons' names for the row button and the library item.

/** A row button with an icon and a text; without [onClick] it is not clickable. */
@Composable
fun RowButton(@DrawableRes icon: Int, @StringRes text: Int, onClick: (() -> Unit)?) =
    RowButton(icon = icon, text = text, action = onClick)

/** A row button with an icon, a label and optional content at its end (e.g. a check mark). */
@Composable
fun RowButton(
    @DrawableRes icon: Int,
    trailingContent: (@Composable () -> Unit)?,
    label: String,
    onClick: (() -> Unit)?,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        RowButton(modifier = Modifier.weight(1f), icon = icon, textStr = label, action = onClick)
        if (trailingContent != null) {
            Row(modifier = Modifier.padding(end = dimensionResource(R.dimen.large))) { trailingContent() }
        }
    }
}

fun LibraryItem.hasMultipleVersions(): Boolean = hasMultipleVersions
fun LibraryItem.isLocal(): Boolean = isLocal
fun LibraryItem.hasActiveDownload(): Boolean = hasActiveDownload

/** Whether the item has a version to show (one, or the stable one of several). */
fun LibraryItem.hasDisplayVersion(): Boolean = displayVersion != null

/** Whether the item's version is offered in the print shop. */
val LibraryItem.isPrintShop: Boolean get() = lastVersion.printShop

/** Whether the item's version is only to be downloaded (its files can be deleted again). */
val LibraryItem.isDownloadOnly: Boolean get() = lastVersion.isDownloadOnly

/** The document's versions that are products. */
val Document3.product: List<DocumentVersion> get() = versions.filter { it.hasProduct }
