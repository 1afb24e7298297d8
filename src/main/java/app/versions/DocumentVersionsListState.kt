/*
 * Computes display values once, at construction, from a single library item: the title, the
 * versions ordered by descending id (optionally narrowed to print-shop ones), and whether any
 * version is active.
 */
package app.versions

import app.model2.DocumentVersion
import ui.library.LibraryItem

data class DocumentVersionsListState(
    val libraryItem: LibraryItem,
    val printShopOnly: Boolean
) {
    val items: List<DocumentVersion>
    val title: String
    val hasActiveVersion: Boolean

    init {
        this.title = libraryItem.document.title
        // Highest version id first.
        val sortedVersions = libraryItem.versions.sortedByDescending { it.id }
        val list: List<DocumentVersion>
        if (printShopOnly) {
            list = sortedVersions.filter { it.isPrintShop }
        } else {
            list = sortedVersions
        }
        this.items = list
        // This reads the unfiltered versions, so it can be true even when items is empty under
        // printShopOnly.
        this.hasActiveVersion = libraryItem.versions.any { it.isActive }
    }
}
