package app.bookmarks

import androidx.compose.ui.test.assertHeightIsAtLeast
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.str

/**
 * Bookmarking a page from the app's start: in the PDF reader of the downloaded version 11, a long press on the
 * bookmark button asks for the bookmark's text; the reader's contents then list the bookmark under Bookmarks, reopen
 * on that tab, and a tap on the bookmark takes the reader to its page. A logged-in reader's bookmark, saved while the
 * device is online, goes to the back end.
 */
class BookmarkJobTest : LibraryJobTest() {

    @Test
    fun bookmarksAPageWithAText() {
        AppHost.download(documentId = 1L, versionId = 11L)
        openFromLibrary("Grundlagen der Elektrotechnik", "PDF") {
            bookmarkPage("Ohm merken")
            // from page 2 (the overview's), the bookmarks tab, then back to the reader
            openContentsTab(fromLast = 4)
            compose.onNode(hasText("2") and hasClickAction()).performClick()
            settle()
            openContentsTab(fromLast = 1)
            compose.onNode(hasText("Ohm merken"), true).assertExists()
            onActivity { it.onBackPressedDispatcher.onBackPressed() }
            settle()
            compose.onNode(hasText("2 / 2"), true).assertExists()
            // the contents reopen on the tab last chosen; the bookmark's row has the height of its thumbnail and text,
            // and a tap on it goes to its page
            compose.onNode(hasContentDescription("Table of contents"), true).performClick()
            settle()
            compose.onNode(hasClickAction() and hasAnyDescendant(hasText("Ohm merken")), true)
                .assertHeightIsAtLeast(48.dp)
                .performClick()
            settle()
            compose.onNode(hasText("1 / 2"), true).assertExists()
        }
    }

    @Test
    fun sendsTheBookmarkOfALoggedInReaderToTheBackEnd() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        AppHost.download(documentId = 1L, versionId = 11L)
        openPdfLoggedIn("bookmark@example.com", "secret-1") {
            bookmarkPage("Ohm merken")
            compose.waitUntil(20_000) { backend.store.contents.values.any { it.json.str("note") == "Ohm merken" } }
        }
    }

    /** In the reader, bookmarks the page shown with the text [text]: a long press on the bookmark button asks for it. */
    private fun bookmarkPage(text: String) {
        compose.onNode(hasContentDescription("Bookmarks"), true).performTouchInput { longClick() }
        settle()
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNode(hasText("OK")).performClick()
        settle()
    }
}
