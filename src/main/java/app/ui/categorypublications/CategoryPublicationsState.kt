/*
 * Immutable snapshot for the category publications screen: the category, its items and a
 * cover-loading flag.
 */
package app.ui.categorypublications

import ui.library.LibraryItem
import app.model2.Category2

data class CategoryPublicationsState(
    val category: Category2,
    val libraryItems: List<LibraryItem>,
    val coversLoading: Boolean,
)
