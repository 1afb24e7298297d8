/*
 * Runs the app's documents repository and download service under Robolectric, with one back end
 * started for the whole class in the companion. The test clears the repository's cache and reads
 * the first library list, which must hold documents 1 to 4. It then starts the download service
 * with an intent naming document 1 and version 11. Last, it watches the repository's document flow
 * until every variant of that version is loaded.
 */
package de.peltetro.lookup.service

import de.peltetro.lookup.AppHost
import android.content.Intent
import app.domain.result.Result
import app.model2.DocumentFormat
import app.model2.LoadingStatus
import de.peltetro.lookup.LookUpApplication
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
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Syncing the library and downloading a version: the app's documents repository and its download service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class DownloadJobTest {

    companion object {
        /**
         * Set only in startBackend; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var backend: BackendStub

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = AppHost.startBackend()
        }

        /**
         * Stops the same back end once after the last test of the class.
         */
        @AfterClass
        @JvmStatic
        fun stopBackend() = AppHost.stopBackend(backend)
    }

    @Test
    fun syncsTheLibraryAndDownloadsAFreeVersion() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        val documents = app.notificationRepository
        // A failed clear stops the test here, before the library is read or anything is
        // downloaded.
        assertTrue(documents.clearCache() is Result.Success)
        val library = documents.observeDocuments().first()
        // The ids are sorted, so the order of the list does not matter, but a missing or extra
        // document fails.
        assertEquals(listOf(1L, 2L, 3L, 4L), library.map { it.id }.sorted())

        // create() runs the service's onCreate, then startCommand(0, 1) calls onStartCommand with
        // flags 0 and start id 1; the extras' keys must be the ones the service reads.
        Robolectric.buildService(
            DownloadService::class.java,
            Intent(app, DownloadService::class.java).putExtra("documentId", 1L).putExtra("versionId", 11L),
        ).create().startCommand(0, 1)

        val variants = withTimeout(20_000) {
            // mapNotNull drops each emission where takeIf gives null (no variants yet, or one not
            // LoadedStatus), so first() waits for the first fully loaded list; the inner first
            // calls throw if document 1 or version 11 is absent.
            documents.observeDocuments().mapNotNull { list ->
                list.first { it.id == 1L }.versions.first { it.id == 11L }.variants
                    .takeIf { variants -> variants.isNotEmpty() && variants.all { it.loadingStatus == LoadingStatus.LoadedStatus } }
            }.first()
        }
        // A set ignores order and repeats: the loaded formats must be exactly PDF and HTML.
        assertEquals(setOf(DocumentFormat.PDF, DocumentFormat.HTML), variants.map { it.format }.toSet())
    }
}
