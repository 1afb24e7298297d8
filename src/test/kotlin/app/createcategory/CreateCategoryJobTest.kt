package app.createcategory

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test

/**
 * Creating a category from the app's start: the menu's categories, empty at first, open the create screen, whose
 * title is stored and listed; the same title again is refused with an error.
 */
class CreateCategoryJobTest : LibraryJobTest() {

    @Test
    fun createsACategoryAndRefusesItsTitleTwice() = launchMain {
        settle()
        // The spaces around the title are dropped before it is stored and listed. That is why the
        // bare "Steuern" below counts as the same title.
        createCategoryFromMenu("  Steuern ")
        compose.onNode(hasText("Steuern"), true).assertExists()

        // the top bar's plus opens the create screen again
        compose.onAllNodes(hasClickAction())[1].performClick()
        settle()
        createCategory("Steuern")
        compose.onNode(hasText("A category named \"Steuern\" already exists."), true).assertExists()
    }
}
