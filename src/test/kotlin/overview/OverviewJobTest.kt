package overview

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test

/**
 * The page overview from the app's start: in the PDF reader of the downloaded version 11, the contents' overview tab
 * shows the version's pages as a grid, and a tap on the second page takes the reader there.
 */
class OverviewJobTest : LibraryJobTest() {

    @Test
    fun opensAPageFromTheOverview() {
        AppHost.download(documentId = 1L, versionId = 11L)
        openFromLibrary("Grundlagen der Elektrotechnik", "PDF") {
            // Version 11 has two pages and the reader starts on the first.
            compose.onNode(hasText("1 / 2"), true).assertExists()
            // version 11's tabs: contents, overview, media, annotations, bookmarks
            openContentsTab(fromLast = 4)
            // The clickable tile of the second page.
            compose.onNode(hasText("2") and hasClickAction()).performClick()
            settle()
            // The page counter follows to the second page.
            compose.onNode(hasText("2 / 2"), true).assertExists()
        }
    }
}
