package de.peltetro.lookup

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.domain.result.Result
import app.model2.Document3
import app.model2.DocumentFormat
import app.model2.LoadingStatus
import de.peltetro.lookup.service.DownloadService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendStub

/** The back-end stand-in, and the app's activities, ViewModels and downloads as the tests reach them. */
object AppHost {

    /** Starts the back-end stand-in on a free port and points the app at it (`lookup.api.url`). */
    fun startBackend(): BackendStub =
        BackendStub.start(port = 0).also { System.setProperty("lookup.api.url", it.baseUrl) }

    /**
     * The property is cleared first, so nothing started afterwards reaches a stopped back end.
     */
    fun stopBackend(backend: BackendStub) {
        System.clearProperty("lookup.api.url")
        backend.stop()
    }

    /**
     * Has FileProvider read its roots again (it keeps those of the first test's data directory, where Android keeps
     * one for the process); call before an activity starts.
     */
    fun prepareActivity() {
        // Reflection on FileProvider's private static cache. Emptying it makes the next lookup
        // read the roots from the current test's data directory.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
    }

    /**
     * The app's activity with Hilt's ViewModel factory, as the screens get their ViewModels from it; [arguments]
     * go into the intent, where the ViewModels' SavedStateHandle reads a route's arguments.
     */
    fun viewModelProvider(arguments: Intent.() -> Unit = {}): ViewModelProvider {
        prepareActivity()
        val app = RuntimeEnvironment.getApplication()
        // NotificationsDialogActivity only hosts the ViewModels here; [arguments] are applied on
        // top of its own intent.
        val intent = NotificationsDialogActivity.createIntent(app, "").apply(arguments)
        // setup() takes the activity through create, start and resume before the provider is
        // built.
        val activity = Robolectric.buildActivity(NotificationsDialogActivity::class.java, intent).setup().get()
        return ViewModelProvider(activity)
    }

    /**
     * Each call builds a new activity, so it always returns a new ViewModel.
     */
    inline fun <reified T : ViewModel> viewModel(): T = viewModelProvider()[T::class.java]

    /**
     * Syncs the library and downloads [format] (every format when null) of version [versionId] of document
     * [documentId] through the app's download service, as the library's download button does.
     */
    fun download(documentId: Long, versionId: Long, format: DocumentFormat? = null) = runBlocking {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        // clearCache must succeed; without the synced list, the first { } lookups in downloaded
        // throw NoSuchElementException.
        assertTrue(app.notificationRepository.clearCache() is Result.Success)
        val service = Robolectric.buildService(
            DownloadService::class.java,
            Intent(app, DownloadService::class.java).putExtra("documentId", documentId).putExtra("versionId", versionId),
        ).create()
        // With no format, the service runs its start command (startId 1). With a format, only that
        // format's data is prepared through the service's config.
        if (format == null) service.startCommand(0, 1) else service.get().config.prepareVersionData(documentId, versionId, format)
        // Waits up to 20 s for the documents flow to report the version loaded. Otherwise
        // withTimeout throws TimeoutCancellationException.
        withTimeout(20_000) { app.notificationRepository.observeDocuments().first { it.downloaded(documentId, versionId, format) } }
    }

    /** Whether [format] (every format when null) of version [versionId] of document [documentId] is downloaded. */
    fun isDownloaded(documentId: Long, versionId: Long, format: DocumentFormat? = null): Boolean = runBlocking {
        val app = RuntimeEnvironment.getApplication() as LookUpApplication
        // first() takes the current list and doesn't wait for a change.
        app.notificationRepository.observeDocuments().first().downloaded(documentId, versionId, format)
    }

    /**
     * Throws NoSuchElementException when the document or version is absent. No matching variants
     * counts as not downloaded.
     */
    private fun List<Document3>.downloaded(documentId: Long, versionId: Long, format: DocumentFormat?) =
        first { it.id == documentId }.versions.first { it.id == versionId }.variants
            .filter { format == null || it.format == format }
            .let { v -> v.isNotEmpty() && v.all { it.loadingStatus == LoadingStatus.LoadedStatus } }
}
