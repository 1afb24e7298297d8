package app.di

import android.net.Uri
import androidx.compose.ui.test.hasText
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test

/**
 * Opening a publication from a link that starts the app: the library is synced first (the licence registration
 * included) before the link is resolved. The stand-in licence server always refuses, so the link stays closed and
 * the main screen shows the sync error.
 */
class DeepLinkJobTest : LibraryJobTest() {

    @Test
    fun aDocumentLinkStaysClosedWhileTheLicenceIsRefused() =
        launchMain({ data = Uri.parse("https://lookup.example/open?documentID=1") }) {
            // The sync, licence registration included, runs before the link is resolved, so the
            // error can take a while to appear.
            compose.waitUntil(20_000) {
                compose.onAllNodes(hasText("Registration failed", substring = true), true).fetchSemanticsNodes().isNotEmpty()
            }
            // The refusal's own message, shown alongside the sync error.
            compose.onNode(hasText("No licence can be registered", substring = true), true).assertExists()
        }
}
