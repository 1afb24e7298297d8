package app.documents.versions

import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import app.domain.result.Result
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.service.DownloadService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The download manager from the app's start: the menu's download manager lists a version, with its pause button, while
 * its download runs (the back end is held until the row shows); paused, the row offers to resume, and the resumed
 * download finishes: the row goes and the version opens. The bar that the library shows under its list while a
 * download runs opens the same list.
 */
class DownloadManagerJobTest : LibraryJobTest() {

    @Test
    fun pausesAndResumesARunningDownloadUntilItIsDone() {
        launchWithNoDownloads {
            openMenu("Download manager")
            compose.onNode(hasText("No documents"), true).assertExists()
            // While this block holds the store's lock, the back end is held. The download cannot
            // finish before its row and Pause are seen and clicked.
            synchronized(backend.store) {
                startDownload()
                compose.waitUntil(20_000) { compose.onAllNodes(hasText("Pause"), true).fetchSemanticsNodes().isNotEmpty() }
                compose.onNode(hasText(TITLE), true).assertExists()
                compose.onNode(hasText("Pause"), true).performClick()
            }
            // Outside the lock the back end answers again, so the paused state can settle.
            compose.waitUntil(20_000) { compose.onAllNodes(hasText("Resume"), true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasText("Resume"), true).performClick()
            // resuming starts the version's download service again, which the host records; the test runs it
            startDownload(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
            // "No documents" again means the finished download's row has gone.
            compose.waitUntil(20_000) { compose.onAllNodes(hasText("No documents"), true).fetchSemanticsNodes().isNotEmpty() }
            // The row leaving is not enough; the files must be on the device before the reader
            // opens them below.
            compose.waitUntil(20_000) { AppHost.isDownloaded(documentId = 1L, versionId = 11L) }
        }
        openFromLibrary(TITLE, "PDF") { compose.onNode(hasText("1 / 2"), true).assertExists() }
    }

    @Test
    fun opensTheRunningDownloadFromTheLibrarysBar() {
        launchWithNoDownloads {
            synchronized(backend.store) {
                startDownload()
                // the bar under the library list: the version's cover, title and queue
                compose.waitUntil(20_000) { compose.onAllNodes(hasContentDescription(TITLE), true).fetchSemanticsNodes().isNotEmpty() }
                compose.onNode(hasContentDescription(TITLE), true).performClick()
                compose.waitUntil(20_000) { compose.onAllNodes(hasText("Pause"), true).fetchSemanticsNodes().isNotEmpty() }
            }
        }
    }

    /** Starts MainActivity with no download queued or running. */
    private fun launchWithNoDownloads(steps: () -> Unit) {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        // Must succeed, or a download queued by an earlier test could show in the list.
        assertTrue(runBlocking { app.notificationRepository.clearCache() } is Result.Success)
        launchMain {
            settle()
            steps()
        }
    }

    /** Downloads version 11 of document 1 through the app's download service, as the library's download button does. */
    private fun startDownload(
        download: Intent = Intent(RuntimeEnvironment.getApplication(), DownloadService::class.java)
            .putExtra("documentId", 1L).putExtra("versionId", 11L),
    ) {
        // Flags 0 and start id 1, as for a first start of the service.
        Robolectric.buildService(DownloadService::class.java, download).create().startCommand(0, 1)
    }

    private companion object {
        const val TITLE = "Grundlagen der Elektrotechnik"
    }
}
