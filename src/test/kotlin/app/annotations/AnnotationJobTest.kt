package app.annotations

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test

/**
 * Annotating a page from the app's start: in the PDF reader of the downloaded version 11, the edit button (after the
 * notice that annotations stay on this device until the reader signs in) opens the tools, and a brush stroke on the
 * page makes an annotation in the reader's default folder. The contents' annotations tab lists it with that folder;
 * its attachments take a note, and the tab's filters for attachment types hide it when only pictures are asked for.
 */
class AnnotationJobTest : LibraryJobTest() {

    private val buttons get() = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button), true)

    @Test
    fun drawsAnAnnotationAddsANoteToItAndFiltersItOut() {
        AppHost.download(documentId = 1L, versionId = 11L)
        openFromLibrary("Grundlagen der Elektrotechnik", "PDF") {
            compose.onNode(hasContentDescription("Edit note"), true).performClick()
            settle()
            compose.onNode(hasText("OK"), true).performClick()
            settle()
            // the tools: back, brush, text, select, erase, delete
            buttons[1].performClick()
            settle()
            compose.onRoot().performTouchInput { swipe(Offset(width / 3f, height / 3f), Offset(width * 2 / 3f, height / 2f), 300) }
            settle()
            // back to the tools, then out of editing
            repeat(2) {
                buttons[0].performClick()
                settle()
            }
            compose.onNode(hasContentDescription("Table of contents"), true).performClick()
            settle()
            // the contents' tabs are icons: the annotations are the one before the bookmarks
            val clickables = compose.onAllNodes(hasClickAction())
            clickables[clickables.fetchSemanticsNodes().size - 2].performClick()
            settle()
            compose.onNode(hasText("Other reading materials", substring = true), true).assertExists()
            // the row's first button, after the tab's top bar and the row itself: its attachments
            buttons[3].performClick()
            settle()
            compose.onNode(hasClickAction() and hasAnySibling(hasText("Notes")), true).performClick()
            settle()
            compose.onNode(hasSetTextAction(), true).performTextInput("Ohm merken")
            compose.onNode(hasText("OK"), true).performClick()
            settle()
            compose.onNode(hasText("Ohm merken", substring = true), true).assertExists()
            // back in the tab, its bottom bar's filters (before the menu) keep only annotations with pictures
            buttons[0].performClick()
            settle()
            val tabButtons = buttons
            tabButtons[tabButtons.fetchSemanticsNodes().size - 2].performClick()
            settle()
            compose.onNode(hasText("Attachment types"), true).performClick()
            settle()
            compose.onNode(hasText("Pictures"), true).performClick()
            settle()
            buttons[0].performClick()
            settle()
            compose.onNode(hasText("No annotations match your search."), true).assertExists()
        }
    }
}
