package app.htmlreader

import de.peltetro.lookup.AppHost
import android.os.Looper
import app.flow.CoverLoader
import de.peltetro.lookup.LookUpApplication
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * Reading an HTML version: the library is synced and the seed's version 11 (document 1) downloaded through
 * the app's VersionStore, then opened through the HTML reader's ViewModel that the app's Hilt graph creates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class HtmlReaderJobTest {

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

    private fun awaitIdle(until: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun opensADownloadedHtmlVersionAtItsFirstChapter() {
        val app = RuntimeEnvironment.getApplication()
        val provider = AppHost.viewModelProvider {
            putExtra("document_id", 1L)
            putExtra("version_id", 11L)
        }

        // Not downloaded yet: the reader has no spine to show.
        val before = provider["before", HtmlReaderViewModel::class.java]
        awaitIdle { false }
        assertNull(before.state.descriptor)

        runBlocking {
            (app as LookUpApplication).notificationRepository.clearCache()
            (before.documentFilesRepository as CoverLoader).loadHtml(1L, 11L, null)
        }

        val viewModel = provider["after", HtmlReaderViewModel::class.java]
        awaitIdle { viewModel.state.events.isNotEmpty() }
        assertEquals(listOf("c1", "c2"), viewModel.state.descriptor?.spine?.map { it.fileId })
        assertEquals(2, viewModel.state.entryCount)
        val navigation = viewModel.state.events.filterIsInstance<PageAction.Navigate>().single()
        assertTrue(navigation.url, navigation.url.endsWith("/c1.html"))
        assertEquals("c1", navigation.fileId)
        assertEquals(0, viewModel.pageHandler.stateFlow.value.spineIndex)
        assertEquals("1 / 2", viewModel.pageHandler.pageCounter)
    }
}
