package purchase

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Buying a publication from the app's start: the library card of document 2, whose version is sold, opens its
 * purchase screen with the back end's products of that version. The device has no store: the products have no
 * price, their buy buttons stay off and the screen says the purchase failed.
 */
@Config(qualifiers = "h960dp")
class PurchaseJobTest : LibraryJobTest() {

    @Test
    fun listsTheVersionsProductsAndStopsAtTheMissingStore() {
        AppHost.download(documentId = 1L, versionId = 11L)
        launchMain {
            settle()
            // the card's actions: download, buy, print and favourite
            compose.onAllNodes(isButton and hasAnySibling(hasText("Handbuch Maschinenrichtlinie")), true)[1].performClick()
            settle()
            // The failure dialog comes first; its OK leaves the purchase screen with the products.
            compose.onNode(hasText("The purchase failed."), true).assertExists()
            compose.onNode(hasText("OK"), true).performClick()
            settle()
            compose.onNode(hasText("Maschinenrichtlinie kaufen"), true).assertExists()
            compose.onNode(hasText("Maschinenrichtlinie mieten"), true).assertExists()
            // A product with no price keeps its Buy button disabled.
            compose.onAllNodes(hasText("Buy"))[0].assertIsNotEnabled()
        }
    }
}
