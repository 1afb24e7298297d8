/*
 * Loads a file's metadata once at creation and merges it with the stored download record and a
 * pending event into one screen state. metadataState, the DAO's download flow and eventState feed
 * combine, and stateIn keeps the result running from creation, so screenState.value can be read at
 * once. Actions run only when metadata is Ready with a FileResult; otherwise they do nothing. An
 * event stays set until clearEvent or consumeEvent resets it to null.
 */
package app.mediafile

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.MediaApi
import app.data2.DownloadDao
import app.domain.result.Result
import app.model2.DocumentFormat
import app.model2.MediaFileDownload
import app.model2.SearchResult
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MediaFileViewModel @Inject constructor(
    val repository: DownloadDao,
    state: SavedStateHandle,
) : ViewModel() {
    /**
     * The !! reads throw at construction if the saved state lacks version_id, format or file_id;
     * readRights falls back to false when absent.
     */
    val versionId = state.get<Long>("version_id")!!
    val format = state.get<DocumentFormat>("format")!!
    val fileId: Long = state["file_id"]!!
    val readRights: Boolean = state["readRights"] ?: false

    private val metadataState: MutableStateFlow<MetadataState> =
        MutableStateFlow(MetadataState.Loading)

    /**
     * Passed to combine, so each download value this flow emits for fileId reaches screenState.
     */
    private val mediaFlow: Flow<MediaFileDownload?> = repository.observeDownload(fileId) as Flow<MediaFileDownload?>

    private val eventState: MutableStateFlow<ScreenEvent?> = MutableStateFlow(null)

    /**
     * Until every source has emitted, combine yields nothing and the initial value shows Loading
     * with no download or event.
     */
    val screenState: StateFlow<MediaFileScreenState> =
        combine(
            flow = metadataState,
            flow2 = mediaFlow,
            flow3 = eventState
        ) { metadata, media, event ->
            MediaFileScreenState(metadata, media, event)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = MediaFileScreenState(
                metadataState = MetadataState.Loading,
            ),
        )

    val lookupUrl: String
        get() = MediaApi.createUrl("https://lookup.example/", fileId)

    init {
        loadMetadata()
    }

    private fun openFileIfExists(metadata: SearchResult.FileResult) {
        // Uses the last combined download; with no download record the method returns without
        // setting any event.
        val media = screenState.value.download ?: return
        val existingFile = File(media.path)
        // A download record does not prove the file is still on disk, so the path is checked:
        // OpenFile if it exists, FileMissing if not.
        if (existingFile.exists()) {
            val newEvent = ScreenEvent.OpenFile(value = media)
            eventState.value = newEvent
        } else {
            val newEvent = ScreenEvent.FileMissing
            eventState.value = newEvent
        }
    }

    // Runs the block only when the loaded metadata is a file result.
    private fun runWhenReady(block: (SearchResult.FileResult) -> Unit) {
        when (val state = metadataState.value) {
            is MetadataState.Ready ->
                when (val result = state.result) {
                    is SearchResult.FileResult -> block(result)
                    else -> {}
                }

            else -> {}
        }
    }

    private fun loadMetadata() {
        // Set to Loading before the query is launched, so the screen shows loading while it runs.
        metadataState.value = MetadataState.Loading
        viewModelScope.launch {
            // Success maps to Ready with the value, and Error to Failed with the error.
            val newState = when (val result = repository.fileMetadata(versionId, format, fileId)) {
                is Result.Success -> MetadataState.Ready(result.value)
                is Result.Error -> MetadataState.Failed(result.error)
            }
            metadataState.value = newState
        }
    }

    fun openDownloadedFile() = runWhenReady { openFileIfExists(it) }

    fun showProgress() {
        // eventState holds a single event, so ShowProgress replaces any event still pending.
        val newEvent = ScreenEvent.ShowProgress
        eventState.value = newEvent
    }

    fun delete() = runWhenReady {
        // With no download id the block returns early and nothing is launched.
        val downloadId = screenState.value.download?.downloadId ?: return@runWhenReady
        viewModelScope.launch { repository.loadDownload(downloadId) }
    }

    fun clearEvent() {
        eventState.value = null
    }

    fun download() = runWhenReady { metadata ->
        viewModelScope.launch {
            repository.deleteDownloadPart(metadata)
        }
    }

    fun addToLibrary() = runWhenReady { metadata ->
        viewModelScope.launch {
            repository.saveDownloadPart(
                metadata = metadata,
                versionId = versionId,
                format = format,
            )
        }
    }

    // Members the media file page calls.

    /** The page's state: title, loading, details, download and pending event. */
    val uiState: StateFlow<MediaFileUiState> = screenState
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, screenState.value.toUiState())

    /** The picture at the top of the page, by the kind of file. */
    val cover: Int
        get() = coverFor((metadataState.value as? MetadataState.Ready)?.result)

    /** Whether the reader may get the file (the publication's licence covers it). */
    val isFileAvailable: Boolean
        get() = readRights

    /**
     * Same path as openDownloadedFile: needs Ready file metadata and emits OpenFile or
     * FileMissing.
     */
    fun open() = openDownloadedFile()

    /** Hands the downloaded file to another app. */
    fun export() = openDownloadedFile()

    /**
     * Resets the pending event to null, so the same event is not handled again.
     */
    fun consumeEvent() = clearEvent()

    /** No app could open the file. */
    fun onOpenFailed() {
        // Reuses FileMissing, so the event alone does not tell a failed open from a missing file.
        eventState.value = ScreenEvent.FileMissing
    }
}
