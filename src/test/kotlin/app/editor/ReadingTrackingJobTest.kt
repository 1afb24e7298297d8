package app.editor

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * What reading reports to the back end, from the app's start: the statistics of a publication opened in the PDF
 * reader are sent when the app comes back to the foreground, and a signed-in reader's opening of a version is
 * sent as an event.
 */
class ReadingTrackingJobTest : LibraryJobTest() {

    private val title = "Grundlagen der Elektrotechnik"

    @Test
    fun sendsTheReadingStatisticsWhenTheAppComesBack() {
        AppHost.download(documentId = 1L, versionId = 11L)
        openFromLibrary(title, "PDF") {
            // Nothing is sent while the publication stays open.
            assertTrue(backend.store.statistics.isEmpty())
            // CREATED and then RESUMED take the activity to the background and back, which sends
            // the statistics.
            moveToState(Lifecycle.State.CREATED)
            moveToState(Lifecycle.State.RESUMED)
            settle()
            // Exactly one set of statistics, not one per lifecycle step.
            assertEquals(1, backend.store.statistics.size)
        }
    }

    @Test
    fun sendsASignedInReadersVersionEvents() {
        AppHost.download(documentId = 1L, versionId = 11L)
        onLoginScreen("reader@example.com", "secret-1") {
            logIn("secret-1")
            compose.onAllNodes(isSelectable(), true)[0].performClick()
            settle()
            compose.onNode(hasText(title), true).performClick()
            settle()
            compose.onAllNodes(hasContentDescription("PDF"), true)[0].performClick()
            settle()
            // The values are compared as JSON text: the event name keeps its quotes, the number
            // has none.
            assertTrue(backend.store.extAppEvents.any { it["event"].toString() == "\"VERSION_OPENED\"" && it["versionId"].toString() == "11" })
        }
    }
}
