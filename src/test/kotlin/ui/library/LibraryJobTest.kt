package ui.library

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import androidx.lifecycle.ViewModelProvider
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.NotificationsDialogActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * Browsing the library: the ViewModel the app's Hilt graph creates syncs the library from the back end
 * (the installation is registered by the app's auth interceptor on the first call) and lists its documents;
 * the search query narrows the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LookUpApplication::class)
class LibraryJobTest {

    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStub.start(port = 0)
            System.setProperty("lookup.api.url", backend.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            System.clearProperty("lookup.api.url")
            backend.stop()
        }
    }

    private fun viewModel(): LibraryViewModel {
        val app = RuntimeEnvironment.getApplication()
        // Firebase sessions binds its lifecycle service when an activity starts; the host runs no services, so
        // the binding gets a messenger that takes the messages (a null binder makes Crashlytics exit the JVM).
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper())).binder
        )
        val activity = Robolectric.buildActivity(
            NotificationsDialogActivity::class.java, NotificationsDialogActivity.createIntent(app, "")
        ).setup().get()
        return ViewModelProvider(activity)[LibraryViewModel::class.java]
    }

    private fun awaitState(viewModel: LibraryViewModel, done: (LibraryState) -> Boolean): LibraryState {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(viewModel.uiState.value)) return viewModel.uiState.value
            Thread.sleep(20)
        }
        return viewModel.uiState.value
    }

    private fun LibraryState.titles() = listState.filteredItems.orEmpty().map { it.document.title }.sorted()

    @Test
    fun syncsTheLibraryAndListsItsDocuments() {
        val viewModel = viewModel()
        viewModel.sync(SyncType.Refresh)
        val synced = awaitState(viewModel) { it.syncType == SyncType.None && !it.listState.filteredItems.isNullOrEmpty() }

        assertNull(synced.error)
        assertEquals(
            listOf("Grundlagen der Elektrotechnik", "Handbuch Maschinenrichtlinie", "LookUp Zeitung"),
            synced.titles()
        )
        assertEquals(3, synced.listState.totalItemsCount)

        viewModel.setSearchQuery("maschinen")
        val searched = awaitState(viewModel) { it.searchQuery == "maschinen" && it.titles().size == 1 }
        assertEquals(listOf("Handbuch Maschinenrichtlinie"), searched.titles())
        assertEquals(true, searched.isFiltering)
    }
}
