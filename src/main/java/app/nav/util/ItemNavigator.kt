/*
 * Navigates to a library item, picking the route by how many flagged versions the item has.
 */
package app.nav.util

import androidx.navigation.NavController
import app.di.Route
import ui.library.LibraryItem
import ui.library.documentRoute
import ui.library.versionRoute

fun navigateToItem(navController: NavController, item: LibraryItem) {
    // With zero flagged versions, no navigation happens.
    if (item.flaggedVersions.isNotEmpty()) {
        if (item.flaggedVersions.size == 1) {
            navController.navigate(Route.documentRoute(item.flaggedVersions.first().id))
        } else {
            // Two or more flagged versions open the version route at the item's last version.
            navController.navigate(Route.versionRoute(item.document.id, item.lastVersion.id, reverse = true))
        }
    }
}
