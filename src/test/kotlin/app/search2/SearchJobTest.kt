package app.search2

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test

/**
 * Searching a word from the app's start: in the PDF reader of the downloaded version 11, the search asks the back
 * end for the pages that hold the word (a hit for each), and opening the hit shows its page in the reader; the library's search (its top
 * bar's search button, `library/search`) finds the word and opens the hit in the reader the same way. The search's help
 * (`reader/search_help`) explains the smart search's operators.
 */
class SearchJobTest : LibraryJobTest() {

    @Test
    fun searchesAWordAndOpensTheHit() {
        inReaderSearch {
            searchKirchhoffAndOpen(hit = "Page 2")
        }
    }

    @Test
    fun listsAHitForEachPageThatHoldsTheWord() {
        inReaderSearch {
            search("Strom")
            compose.onNode(hasText("Page 1", substring = true), true).assertExists()
            compose.onNode(hasText("Page 2", substring = true), true).assertExists()
        }
    }

    @Test
    fun searchesTheLibraryAndOpensTheHit() {
        AppHost.download(documentId = 1L, versionId = 11L)
        launchMain {
            compose.waitUntil(20_000) { compose.onAllNodes(hasText("Grundlagen der Elektrotechnik"), true).fetchSemanticsNodes().isNotEmpty() }
            // the library's top bar: the filters, the categories and the search
            buttons[2].performClick()
            settle()
            // a hit of the library's search names its version
            searchKirchhoffAndOpen(hit = "[Elektrotechnik]")
        }
    }

    @Test
    fun opensTheSearchHelpFromTheReader() {
        inReaderSearch {
            // the search's top bar: back, the field, and its last button, the help
            buttons[buttons.fetchSemanticsNodes().size - 1].performClick()
            settle()
            compose.onNode(hasText("Smart search understands these operators", substring = true), true).assertExists()
        }
    }

    /** Opens the search of the PDF reader of the downloaded version 11 and runs [job] there. */
    private fun inReaderSearch(job: () -> Unit) {
        AppHost.download(documentId = 1L, versionId = 11L)
        openFromLibrary("Grundlagen der Elektrotechnik", "PDF") {
            compose.onNode(hasContentDescription("Search"), true).performClick()
            settle()
            job()
        }
    }

    /** Searches [query] in the open search. */
    private fun search(query: String) {
        compose.onNode(hasSetTextAction()).performTextInput(query)
        compose.onNode(hasSetTextAction()).performImeAction()
        settle()
    }

    /** Searches "Kirchhoff" in the open search, opens the [hit] and finds the reader at its page, 2 of 2. */
    private fun searchKirchhoffAndOpen(hit: String) {
        search("Kirchhoff")
        compose.onNode(hasText(hit, substring = true), true).performClick()
        settle()
        compose.onNode(hasText("2 / 2"), true).assertExists()
    }
}
