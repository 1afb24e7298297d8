package library.filter

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Filtering and sorting the library from the app's start: with document 1 downloaded, the library's filter screen
 * sorts the list by title Z–A and then shows only the downloaded publications.
 */
@Config(qualifiers = "h960dp")
class LibraryFilterJobTest : LibraryJobTest() {

    private val downloaded = "Grundlagen der Elektrotechnik"
    private val notDownloaded = "Handbuch Maschinenrichtlinie"

    /** Where the library shows [title]: rows first, then columns. */
    private fun place(title: String) = compose.onNode(hasText(title), true).fetchSemanticsNode().boundsInRoot.let { it.top * 10_000 + it.left }

    /** On the library's filter screen, opens the section [section] and picks [choice]; back to the library. */
    private fun choose(section: String, choice: String) {
        // The first clickable node opens the filter screen.
        compose.onAllNodes(hasClickAction())[0].performClick()
        settle()
        compose.onNode(hasText(section), true).performClick()
        settle()
        compose.onNode(hasText(choice), true).performClick()
        settle()
        // The first clickable node on the filter screen leads back to the library.
        compose.onAllNodes(hasClickAction())[0].performClick()
        settle()
    }

    @Test
    fun sortsByTitleAndShowsOnlyDownloadedPublications() {
        AppHost.download(documentId = 1L, versionId = 11L)
        launchMain {
            settle()
            // place ranks by top × 10 000 + left: top 100, left 0 gives 1 000 000 and comes before
            // top 100, left 500 at 1 000 500, and any lower row after both while left stays under
            // 10 000.
            assertTrue(place(downloaded) < place(notDownloaded))
            choose("Sort", "Title Z–A")
            // Z–A turns the order round.
            assertTrue(place(notDownloaded) < place(downloaded))
            choose("Show", "Downloaded")
            compose.onNode(hasText(downloaded), true).assertExists()
            // The other title must leave no node in the tree at all.
            assertEquals(0, compose.onAllNodes(hasText(notDownloaded), true).fetchSemanticsNodes().size)
        }
    }
}
