package app.editor

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import app.domain.result.Result
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LibraryJobTest
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.service.DownloadService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A publication that only a limited number of readers may read at once, from the app's start: it is downloaded from
 * its library card, and opening it claims one of its slots; with every slot held by others the reader is closed.
 */
@Config(qualifiers = "h1600dp")
class ConcurrentReadingJobTest : LibraryJobTest() {

    private val title = "LookUp Zeitung"

    @Test
    fun claimsASlotAndClosesTheReaderWhenNoneIsFree() {
        val documents = (RuntimeEnvironment.getApplication() as LookUpApplication).notificationRepository
        assertTrue(runBlocking { documents.clearCache() } is Result.Success)
        launchMain {
            settle()
            val card = hasClickAction() and hasAnyDescendant(hasText(title))
            compose.onAllNodes(hasClickAction() and hasAnyAncestor(card), true)[0].performClick()
            val download = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
            Robolectric.buildService(DownloadService::class.java, download).create().startCommand(0, 1)
            compose.waitUntil(20_000) { AppHost.isDownloaded(documentId = 3L, versionId = 31L) }
        }
        openFromLibrary(title, "PDF") {
            compose.onNode(hasText("1 / 2"), true).assertExists()
            assertEquals(backend.store.installations.keys, backend.store.slots[31L]?.keys)
        }
        // the only slot is held by another installation
        backend.store.slots[31L] = mutableMapOf(-1L to backend.store.now() + 600_000)
        openFromLibrary(title, "PDF") {
            compose.onNode(hasText("Limit reached"), true).assertExists()
            compose.onNode(hasText("Close") and hasClickAction()).performClick()
            settle()
            compose.onNode(hasText("1 / 2"), true).assertDoesNotExist()
        }
    }
}
