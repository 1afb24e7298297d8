package app.ui.categorypublications

import androidx.compose.runtime.Composable
import app.model2.DocumentVersion
import ui.library.LibraryItem

/** The key of the item's row. */
val LibraryItem.key: String get() = displayId

/** The version a click opens: the newest one on the device. */
val LibraryItem.publication: DocumentVersion? get() = newestDownloadedVersion

/** A top bar with a back button; an empty title while [title] is not known yet. */
@Composable
fun topAppBar(title: String?, onBackNavigation: () -> Unit) =
    lookup.ui.common.topAppBar(title = title ?: "", onNavigationClick = onBackNavigation)
