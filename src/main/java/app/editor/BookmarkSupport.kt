package app.editor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.viewModelScope
import app.data2.ContentDao
import app.model2.Annotation2
import app.model2.AnnotationPlace
import app.model2.AnnotationType
import app.model2.AnnotationWithVisibleAttachments
import app.model2.PlacedAnnotation
import app.model2.SyncState
import app.reader.ReaderViewModel
import java.util.UUID
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** What the bookmark of the page shown holds: none, an empty bookmark, or one with a note. */
enum class BookmarkType { NO_BOOKMARK, EMPTY, TEXT }

/** The annotation store, as the bookmark editor names it. */
val ReaderViewModel.contentDao: ContentDao get() = annotationsRepository

/** The device's connection to the network. */
val ReaderViewModel.networkMonitor: NetworkMonitor get() = NetworkMonitor(application)

/** Synchronises the annotations (and bookmarks) with the back end once the device is online. */
fun ReaderViewModel.requestSync() {
    viewModelScope.launch {
        networkMonitor.isOnline.first { it }
        annotationsRepository.sync()
    }
}

/** Emits whether the device has a network connection, and again on every change. */
class NetworkMonitor(context: Context) {
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)

    val isOnline: Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(true) }
            override fun onLost(network: Network) { trySend(currentlyOnline()) }
        }
        trySend(currentlyOnline())
        connectivity?.registerDefaultNetworkCallback(callback)
        awaitClose { connectivity?.unregisterNetworkCallback(callback) }
    }

    private fun currentlyOnline(): Boolean {
        val manager = connectivity ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}

/** The bookmarks on the page [page] of a version, with their attachments (a bookmark's note). */
@Suppress("UNCHECKED_CAST")
fun ContentDao.observeAnnotationsAt(versionId: Long, page: Int): Flow<List<AnnotationWithVisibleAttachments>> =
    (observeContentByPage(versionId, page) as Flow<List<AnnotationWithVisibleAttachments>>).map { list ->
        list.filter { it.annotation.type == AnnotationType.Bookmark }
    }

/** Bookmarks the page [page] of a version with the note [text]. */
suspend fun ContentDao.insertTextNote(versionId: Long, page: Int, annotatedText: String, text: String) {
    val uuid = UUID.randomUUID().toString()
    val now = System.currentTimeMillis()
    val place = AnnotationPlace(
        uuid = UUID.randomUUID().toString(),
        annotationUuid = uuid,
        versionId = versionId,
        pageFromIndex = page,
        pageToIndex = page,
        annotatedText = annotatedText,
        updateTimestamp = now,
    )
    savePlaced(PlacedAnnotation(uuid, emptyList(), AnnotationType.Bookmark, place, now, SyncState.New), emptyList<String>())
    addText(uuid, text)
}

/** Adds the note [text] to the bookmark [annotationUuid]. */
suspend fun ContentDao.addTextNote(annotationUuid: String, text: String) = addText(annotationUuid, text)

suspend fun ContentDao.updateTextNote(note: Annotation2.Text) = updateText(note)

suspend fun ContentDao.deleteTextNote(note: Annotation2.Text) = deleteText(note)
