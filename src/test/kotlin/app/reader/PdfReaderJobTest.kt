package app.reader

import android.content.Intent
import android.os.Looper
import app.domain.result.Result
import app.editor.EditorState
import app.model2.LoadingStatus
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.service.DownloadService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * Reading a PDF version: the library is synced, version 11 (document 1) downloaded by the app's download
 * service, then opened through the PDF reader's ViewModel that the app's Hilt graph creates; the reader's
 * search navigation and annotation tools start closed.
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

    @Test
    fun opensADownloadedPdfVersionWithItsPages() {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        runBlocking {
            assertTrue(app.notificationRepository.clearCache() is Result.Success)
            Robolectric.buildService(
                DownloadService::class.java,
                Intent(app, DownloadService::class.java).putExtra("documentId", 1L).putExtra("versionId", 11L),
            ).create().startCommand(0, 1)
            withTimeout(20_000) {
                app.notificationRepository.observeDocuments().mapNotNull { list ->
                    list.first { it.id == 1L }.versions.first { it.id == 11L }.variants
                        .takeIf { v -> v.isNotEmpty() && v.all { it.loadingStatus == LoadingStatus.LoadedStatus } }
                }.first()
            }
        }

        val viewModel = AppHost.viewModelProvider {
            putExtra("document_id", 1L)
            putExtra("version_id", 11L)
        }[ReaderViewModel::class.java]
        for (i in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.readerState() is ReaderState.Success) break
            Thread.sleep(20)
        }

        val state = viewModel.readerState() as ReaderState.Success
        assertEquals(1L, state.document.id)
        assertEquals(2, state.pageCount)
        assertEquals(state.pageCount, state.pageAnnotations.size)
        assertEquals(EditorState.Reading, viewModel.editorStateHolder.state)
        assertTrue(!viewModel.linkNavigator.state.value.isEnabled)
    }
}
