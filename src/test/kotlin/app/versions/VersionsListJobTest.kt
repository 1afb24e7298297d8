package app.versions

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Browsing a publication's versions from the app's start: the library card of document 4, which has two editions,
 * opens its versions list, and each row opens the details of its own edition.
 */
@Config(qualifiers = "h1280dp")
class VersionsListJobTest : LibraryJobTest() {

    private val title = "Normen im Maschinenbau"

    /** The edition that the details screen describes. */
    private fun editionShown(): String = compose.onNode(hasText("Auflage", substring = true), true).fetchSemanticsNode()
        .config[SemanticsProperties.Text].joinToString().lines().first { "Auflage" in it }

    /** On the versions list, opens the row [index]; returns the edition its details show, and goes back. */
    private fun openRow(index: Int): String {
        // Both editions' rows are clickable nodes containing "2 pages"; [index] picks one in tree
        // order.
        compose.onAllNodes(hasClickAction() and hasAnyDescendant(hasText("2 pages")), true)[index].performClick()
        settle()
        // The edition is read before going back and is then returned.
        return editionShown().also {
            // The first clickable node on the details is taken as the way back to the list.
            compose.onAllNodes(hasClickAction())[0].performClick()
            settle()
        }
    }

    @Test
    fun opensEachEditionFromTheVersionsList() {
        // The download syncs the library, so document 4's card is listed too.
        AppHost.download(documentId = 1L, versionId = 11L)
        launchMain {
            settle()
            // the card's first action button lists the versions
            val card = hasClickAction() and hasAnyDescendant(hasText(title))
            // hasAnyAncestor(card) limits the match to the buttons inside this card.
            compose.onAllNodes(hasClickAction() and hasAnyAncestor(card), true)[0].performClick()
            settle()
            compose.onNode(hasText("Versions"), true).assertExists()
            // Compared as sets, so the rows' order on the list doesn't matter.
            assertEquals(setOf("1. Auflage 2025", "2. Auflage 2026"), setOf(openRow(0), openRow(1)))
        }
    }
}
