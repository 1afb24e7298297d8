package app.documents.viewer

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sharing a page from the app's start: the share button of the PDF reader (version 11, page 1) opens the page's
 * share screen, which asks the back end for the page's link and hands it to the system's share sheet; the link opens
 * the reader at that page.
 */
class PageShareJobTest : LibraryJobTest() {

    @Test
    fun sharesTheLinkOfThePageShown() {
        AppHost.download(documentId = 1L, versionId = 11L)
        // Set inside the reader's block and read after it, for the second launch.
        lateinit var link: String
        openFromLibrary("Grundlagen der Elektrotechnik", "PDF") {
            compose.onNode(hasContentDescription("Share"), true).performClick()
            settle()
            compose.onNode(hasText("Page 1"), true).assertExists()
            compose.onNode(hasText("Share"), true).performClick()
            // The app starts the system chooser; the share intent itself is inside its
            // EXTRA_INTENT.
            val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // The untyped getParcelableExtra is deprecated from API 33.
            @Suppress("DEPRECATION")
            val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            link = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        }
        // the shared link opens the reader at that page once the link's sync has stopped at the licence
        launchMain({ data = Uri.parse(link) }) {
            settle()
            // hasClickAction picks the dialog's button out of any other text "OK". It acknowledges
            // the sync that stopped at the licence; only then does the reader open at the page.
            compose.onNode(hasText("OK") and hasClickAction()).performClick()
            settle()
            compose.onNode(hasText("1 / 2"), true).assertExists()
        }
    }
}
