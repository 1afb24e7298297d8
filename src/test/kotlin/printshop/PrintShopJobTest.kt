package printshop

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Printing a publication from the app's start: the details of document 2, whose version the print shop serves,
 * lead to the print shop's price, and its button opens the print shop's landing page.
 */
@Config(qualifiers = "h960dp")
class PrintShopJobTest : LibraryJobTest() {

    @Test
    fun showsThePriceAndOpensThePrintShop() {
        AppHost.download(documentId = 1L, versionId = 11L)
        launchMain {
            settle()
            compose.onNode(hasText("Handbuch Maschinenrichtlinie"), true).performClick()
            settle()
            // The first Print opens the print screen; the clickable Print on it opens the print
            // shop.
            compose.onNode(hasText("Print"), true).performClick()
            settle()
            compose.onNode(hasText("24.90 EUR"), true).assertExists()
            compose.onNode(hasText("Print") and hasClickAction()).performClick()
            // The Intent Robolectric recorded for the page the button opened.
            val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, page.action)
            // The link host's print shop page for version 21.
            assertEquals(backend.store.linkHost + "printshop?versionId=21", page.dataString)
        }
    }
}
