package de.peltetro.lookup

import android.net.Uri
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Starts the app as the launcher does: its Application, then MainActivity (with the deep link of
 * `-Dlookup.deepLink=<url>` when given) showing the main screen against the back-end stand-in, and prints the
 * screen's text (its semantics tree). The first screen is the library with the bottom navigation.
 */
class MainActivityStartTest : LibraryJobTest() {

    @Test
    fun startsOnTheLibraryWithTheBottomNavigation() {
        // The deep link is optional: with no lookup.deepLink property the intent carries no data
        // and the app starts plainly.
        launchMain({ System.getProperty("lookup.deepLink")?.let { data = Uri.parse(it) } }) {
            // the main screen shows a progress until the app's state is read
            compose.waitUntil(20_000) { compose.onAllNodes(isSelectable(), true).fetchSemanticsNodes().isNotEmpty() }
            settle()
            // maxDepth Int.MAX_VALUE prints the whole unmerged tree, so every node's own text
            // shows.
            val screen = compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE)
            println(screen)
            val tabs = compose.onAllNodes(isSelectable(), useUnmergedTree = true).fetchSemanticsNodes()
            // The printed tree is also the failure message; the bottom navigation is expected to
            // give three to five selectable tabs.
            assertTrue(screen, tabs.size in 3..5)
        }
    }
}
