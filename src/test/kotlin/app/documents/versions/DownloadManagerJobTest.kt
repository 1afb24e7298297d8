package app.documents.versions

import android.content.Intent
import androidx.compose.ui.test.hasText
import app.domain.result.Result
import de.peltetro.lookup.LibraryJobTest
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.service.DownloadService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The download manager from the app's start: the menu's download manager lists a version, with its pause button, while
 * its download runs (the back end is held until the row shows), and drops it once the download has finished.
 */
class DownloadManagerJobTest : LibraryJobTest() {

    @Test
    fun listsARunningDownloadUntilItIsDone() {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        assertTrue(runBlocking { app.notificationRepository.clearCache() } is Result.Success)
        launchMain {
            settle()
            openMenu("Download manager")
            compose.onNode(hasText("No documents"), true).assertExists()
            val download = Intent(app, DownloadService::class.java).putExtra("documentId", 1L).putExtra("versionId", 11L)
            synchronized(backend.store) {
                Robolectric.buildService(DownloadService::class.java, download).create().startCommand(0, 1)
                compose.waitUntil(20_000) { compose.onAllNodes(hasText("Pause"), true).fetchSemanticsNodes().isNotEmpty() }
                compose.onNode(hasText("Grundlagen der Elektrotechnik"), true).assertExists()
            }
            compose.waitUntil(20_000) { compose.onAllNodes(hasText("No documents"), true).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
