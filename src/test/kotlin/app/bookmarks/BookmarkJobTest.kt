package app.bookmarks

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test

/**
 * Bookmarking a page from the app's start: in the PDF reader of the downloaded version 11, a long press on the
 * bookmark button asks for the bookmark's text; the reader's contents then list the bookmark under Bookmarks.
 */
class BookmarkJobTest : LibraryJobTest() {

    @Test
    fun bookmarksAPageWithAText() {
        AppHost.download(documentId = 1L, versionId = 11L)
        openFromLibrary("Grundlagen der Elektrotechnik", "PDF") {
            compose.onNode(hasContentDescription("Bookmarks"), true).performTouchInput { longClick() }
            settle()
            compose.onNode(hasSetTextAction()).performTextInput("Ohm merken")
            compose.onNode(hasText("OK")).performClick()
            settle()
            openContentsTab(fromLast = 1)
            compose.onNode(hasText("Ohm merken"), true).assertExists()
        }
    }
}
