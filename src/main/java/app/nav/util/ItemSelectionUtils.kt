package app.nav.util

import app.data2.ContentApi
import ui.library.LibraryItem

suspend fun applySelected(contentApi: ContentApi, item: LibraryItem) {
    val favoriteVersion = item.versions.firstOrNull { it.isFavorite }
    if (favoriteVersion != null) {
        // All favorite ids are passed with false, while the fallback below passes only the newest
        // id with true.
        val favoriteIds = item.versions.filter { it.isFavorite }.map { it.id }
        contentApi.filterVisiblePages(favoriteIds, false)
    } else {
        // No favorite version: fall back to the newest one
        contentApi.filterVisiblePages(listOf(item.newestVersion.id), true)
    }
}

/** The item selection helpers under the name the view models call them by. */
object ItemSelectionUtils {
    suspend fun applySelected(contentApi: ContentApi, item: LibraryItem) = app.nav.util.applySelected(contentApi, item)
}
