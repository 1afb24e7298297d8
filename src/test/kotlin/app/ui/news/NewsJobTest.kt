package app.ui.news

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test

/**
 * The news from the app's start: the news tab lists the news of the reader's categories, loaded again when pulled
 * down; reading one needs an activated code, which this installation doesn't have.
 */
class NewsJobTest : LibraryJobTest() {

    @Test
    fun listsTheNewsOfTheReadersCategoriesAndAsksForACodeToReadThem() = launchMain {
        settle()
        // The bottom bar's tabs are the selectable nodes; index 2 is the news tab.
        compose.onAllNodes(isSelectable(), true)[2].performClick()
        settle()
        // The reader has no category yet, so no news matches.
        compose.onNode(hasText("No news yet."), true).assertExists()

        // The seed's first news is for readers with the category "info"; the second for version 31, not readable here
        createCategoryFromMenu("info")
        // Back on the news tab after the menu created the category.
        compose.onAllNodes(isSelectable(), true)[2].performClick()
        settle()
        // Pulling down from y 100 to y 400 over 500 ms reloads the list with the new category.
        compose.onRoot().performTouchInput { swipe(Offset(centerX, 100f), Offset(centerX, 400f), 500) }
        settle()
        compose.onNode(hasText("Neue Ausgabe"), true).assertDoesNotExist()
        compose.onNode(hasText("Willkommen bei LookUp"), true).performClick()
        settle()
        compose.onNode(hasText("An activation code is required to read the news."), true).assertExists()
    }
}
