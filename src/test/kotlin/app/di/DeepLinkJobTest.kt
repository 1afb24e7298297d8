package app.di

import android.net.Uri
import android.os.Looper
import app.domain.state.ApplicationError
import app.model2.TrackingEvent
import de.peltetro.lookup.AppHost
import de.peltetro.lookup.LookUpApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * Opening a publication from a link: the main ViewModel syncs the library first (the licence registration
 * included) and hands the resolved link to the main screen. The stand-in licence server always refuses, so the
 * link stays closed with the sync error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class DeepLinkJobTest {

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
    fun aDocumentLinkStaysClosedWhileTheLicenceIsRefused() {
        val provider = AppHost.viewModelProvider()
        val main = provider[MainViewModel::class.java]
        val screen = provider[LookupViewModel::class.java]

        main.onDeepLink(Uri.parse("https://lookup.example/open?documentID=1"))
        var waited = 0
        while (screen.deepLinkState.value == null && waited++ < 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val event = screen.deepLinkState.value

        val opened = event as TrackingEvent.DocumentEvent
        val error = opened.error as ApplicationError.LibraryError.LibrarySyncError
        assertEquals("license.register.failed", (error.error as ApplicationError.ApiError).code)
        assertNull(opened.documentId)
    }
}
