package app.menu.categories

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Filing a publication in a category from the app's start: from a publication's details, its categories screen
 * creates a category and puts the publication in it, and the menu's categories list it there.
 */
@Config(qualifiers = "h960dp")
class DocumentCategoriesJobTest : LibraryJobTest() {

    @Test
    fun filesAPublicationInANewCategory() {
        // The download also syncs the library, so the publication is listed when MainActivity
        // starts.
        AppHost.download(documentId = 1L, versionId = 11L)
        launchMain {
            settle()
            compose.onNode(hasText("Handbuch Maschinenrichtlinie"), true).performClick()
            settle()
            compose.onNode(hasText("Categories"), true).performClick()
            settle()
            // the top bar's plus creates a category
            compose.onAllNodes(hasClickAction())[1].performClick()
            settle()
            createCategory("Normen")
            // Tapping the new category on this screen puts the publication in it.
            compose.onNode(hasText("Normen"), true).performClick()
            settle()

            // The menu's list is a second view of the filing: the publication under "Normen" there
            // proves it was stored.
            openMenu("Categories")
            compose.onNode(hasText("Normen"), true).performClick()
            settle()
            compose.onNode(hasText("Handbuch Maschinenrichtlinie"), true).assertExists()
        }
    }
}
