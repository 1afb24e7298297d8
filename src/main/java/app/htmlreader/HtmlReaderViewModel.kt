package app.htmlreader

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.annotations.state.AnnotationController
import app.annotations.state.ChapterReadingTracker
import app.annotations.state.FontSizeController
import app.annotations.state.FullscreenController
import app.annotations.state.HtmlNavigationController
import app.annotations.state.ItemEditorViewModel
import app.annotations.state.SearchNavigator
import app.data2.AppDao
import app.data2.ContentApi
import app.data2.ContentDao
import app.data2.InstallationApi
import app.data2.PreferenceStore
import app.data2.PurchaseSource
import app.data2.RemoteDataSource
import app.data2.ReportSource
import app.data2.SyncController
import app.data2.UserStore
import app.data2.VersionStore
import app.editor.ConcurrentReadingController
import app.media2.AppFileStorage
import app.model2.Document2
import app.model2.DocumentFormat
import app.model2.HtmlPageBreaks
import app.reader.bridge.AnnotationUiState
import app.reader.bridge.BridgeEvent
import app.reader.bridge.ReaderEvent
import app.reader.bridge.json
import app.share.shareText
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import model.JsReaderState

/**
 * The HTML reader (route `reader/{document_id}/{version_id}/html`): loads the document, its
 * version and the version's HTML descriptor (spine and resources), keeps the queue of
 * [PageAction]s the reader page carries out, and hands the page's [BridgeEvent]s to the
 * controllers: navigation between spine files, text selection, font size, fullscreen and
 * reading statistics.
 * Concurrent-only documents are read under the [ConcurrentReadingController] gate, which
 * starts once the document is loaded.
 */
@HiltViewModel
class HtmlReaderViewModel @Inject constructor(
    val documentsRepository: ContentApi,
    val documentFilesRepository: VersionStore,
    val annotationsRepository: ContentDao,
    val userPreferencesRepository: AppDao,
    val accountRepository: InstallationApi,
    val appStateRepository: PreferenceStore,
    val searchRepository: ReportSource,
    val backNavigationRepository: SyncController,
    statistics: RemoteDataSource,
    garraBexRepository: UserStore,
    val readerLifecycleRepository: PurchaseSource,
    val savedStateHandle: SavedStateHandle,
    application: Application,
) : AndroidViewModel(application) {

    val documentId: Long = checkNotNull(savedStateHandle.get<Number>("document_id")).toLong()
    val versionId: Long = checkNotNull(savedStateHandle.get<Number>("version_id")).toLong()

    /** The spine file the reader was opened at, if the route names one. */
    val fileId: String? = savedStateHandle["file_id"]

    /** The store of the version's files, under the name the navigation controller uses. */
    val versionStore: VersionStore get() = documentFilesRepository

    @get:JvmName("contextValue")
    val context: Context get() = getApplication()

    fun getContext(): Context = getApplication()

    fun currentVersionId(): Long = versionId

    var state by mutableStateOf(HtmlReaderState())
        private set

    /** Claims reading time for documents that may be read by a limited number of readers at once. */
    val readingController = ConcurrentReadingController(
        versionId, DocumentFormat.HTML, viewModelScope, documentsRepository, garraBexRepository
    )

    /** The reading statistics: the document opened, the time spent on each spine file. */
    val statisticsRepository = ReadingStatistics(statistics)

    val pageHandler = HtmlNavigationController(this)
    val searchHandler = AnnotationController(this)
    val fontSizeController = FontSizeController(this)
    val fullscreenController = FullscreenController()
    val statisticsController = ChapterReadingTracker(this)

    /** The hits of the last full-text search in this version, opened one after the other. */
    val searchNavigator = SearchNavigator(this)

    /** The annotations of the document: creating them over a selection, their attachments and folders. */
    val annotationHandler = ItemEditorViewModel(this)

    /** The annotation controller, under the name it calls itself by. */
    val itemEditor: ItemEditorViewModel get() = annotationHandler

    /** The version new annotations are placed in. */
    val timestamp: Long get() = versionId

    init {
        viewModelScope.launch {
            load()
            readingController.startPolling()
            pageHandler.syncPendingEntity()
            pageHandler.navigateToInitialPosition()
            statisticsController.syncReadingProgress()
            searchNavigator.findCurrentResultIndex()
        }
        viewModelScope.launch { pageHandler.loadPrintedPages() }
    }

    private suspend fun load() {
        val document = documentsRepository.observeDocumentById(documentId).first()
        val versionWithPages = documentsRepository.deleteDocument(versionId)
        val descriptor = readDescriptor()
        state = state.copy(
            document = document,
            version = versionWithPages?.version,
            descriptor = descriptor,
            hasToc = documentFilesRepository.loadVersion(documentId, versionId).isNotEmpty(),
        )
    }

    /** The version's `descriptor.json`: its spine and resources. */
    private suspend fun readDescriptor(): Document2? = withContext(Dispatchers.IO) {
        val file = AppFileStorage.descriptorFile(context, documentId, versionId)
        if (!file.exists()) return@withContext null
        file.inputStream().use { stream ->
            runCatching { json.decodeFromString<Document2>(stream.bufferedReader().readText()) }.getOrNull()
        }
    }

    /** The printed-page breaks of the spine file [fileId] (none when the version has no such file). */
    suspend fun loadPageBreaks(fileId: String): List<HtmlPageBreaks.HtmlBreak> = withContext(Dispatchers.IO) {
        val file = AppFileStorage.pageBreaksFile(context, documentId, versionId, fileId)
        if (!file.exists()) return@withContext emptyList()
        file.inputStream().use { stream ->
            runCatching { json.decodeFromString<HtmlPageBreaks>(stream.bufferedReader().readText()).pages }.getOrNull()
        }.orEmpty()
    }

    /** Opens a file of the downloaded version for the web view. */
    fun openResource(uri: Uri): InputStream? =
        runCatching { File(checkNotNull(uri.path)).inputStream() }.getOrNull()

    /** Links out of the document and media to open; the screen opens them, not the page. */
    var externalActions by mutableStateOf<List<PageAction>>(emptyList())
        private set

    /** Queues [action] for the reader page, or for the screen when it leaves the page. */
    fun postEvent(action: PageAction) {
        if (action is PageAction.OpenExternal || action is PageAction.OpenResource) {
            externalActions = externalActions + action
        } else {
            state = state.copy(events = state.events + action)
        }
    }

    /** The screen opened [action]. */
    fun onExternalActionHandled(action: PageAction) {
        externalActions = externalActions - action
    }

    /** Queues [action] in place of any queued action of its kind. */
    fun removeEvent(action: PageAction) {
        state = state.copy(events = state.events.filterNot { it::class == action::class } + action)
    }

    /** Drops the queued actions the page has not carried out yet. */
    fun resetEvents() {
        state = state.copy(events = emptyList())
    }

    /** The page carried out [action]. */
    fun onEventCompleted(action: PageAction) {
        state = state.copy(events = state.events - action)
    }

    /** Shares the selected text through the system's share sheet. */
    fun shareSelection(context: Context) {
        searchHandler.popupStateFlow.value?.let { shareText(context, it.text) }
        resetEvents()
    }

    /** The page reported its state after loading. */
    fun onJsStateLoaded(jsState: JsReaderState) {
        fontSizeController.updateState(jsState)
    }

    /** Hands an event of the reader page to the controllers it concerns. */
    fun onBridgeEvent(event: BridgeEvent) {
        readingController.markActive()
        when (event) {
            is ReaderEvent -> {
                fontSizeController.onEvent(event)
                fullscreenController.onEvent(event)
            }
            is AnnotationUiState -> {
                searchHandler.handleEvent(event)
                searchNavigator.handleEvent(event)
            }
            is BridgeEvent.SuggestionsRequested, is BridgeEvent.AnnotationChanged,
            is BridgeEvent.SelectionChanged, is BridgeEvent.SelectionUpdated -> annotationHandler.handleEvent(event)
            else -> pageHandler.handleEvent(event)
        }
    }

    override fun onCleared() {
        statisticsController.stopReading()
        readingController.stopPolling()
        super.onCleared()
    }
}
