package app.reader

import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.domain.result.Result
import app.model2.LoadingStatus
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.MainActivity
import de.peltetro.lookup.service.DownloadService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * Reading a PDF version from the app's start: the library is synced and version 11 (document 1) downloaded by
 * the app's download service; then, in MainActivity, the publication is opened from the library list and its PDF
 * from the details, and the PDF reader shows the first of its two pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class PdfReaderJobTest {

    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppHost.startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = AppHost.stopBackend(backend)
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun settle() = repeat(100) {
        Thread.sleep(50)
        compose.waitForIdle()
    }

    @Test
    fun opensADownloadedPdfFromTheLibrary() {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        runBlocking {
            assertTrue(app.notificationRepository.clearCache() is Result.Success)
            Robolectric.buildService(
                DownloadService::class.java,
                Intent(app, DownloadService::class.java).putExtra("documentId", 1L).putExtra("versionId", 11L),
            ).create().startCommand(0, 1)
            withTimeout(20_000) {
                app.notificationRepository.observeDocuments().first { list ->
                    list.first { it.id == 1L }.versions.first { it.id == 11L }.variants
                        .let { v -> v.isNotEmpty() && v.all { it.loadingStatus == LoadingStatus.LoadedStatus } }
                }
            }
        }
        AppHost.bindSessionService()
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.waitForIdle()
            compose.onNode(hasText("Grundlagen der Elektrotechnik"), true).performClick()
            settle()
            compose.onAllNodes(hasContentDescription("PDF"), true)[0].performClick()
            settle()
            compose.onNode(hasText("1 / 2"), true).assertExists()
        }
    }
}
