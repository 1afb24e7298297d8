package app.reader

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import annotation.resolveListIndex
import app.common.AnnotationUiState
import app.data2.AppDao
import app.data2.ContentApi
import app.data2.ContentDao
import app.data2.DownloadDao
import app.data2.InstallationApi
import app.data2.PreferenceStore
import app.data2.PurchaseSource
import app.data2.NavigationEntity
import app.data2.RangeSpan
import app.data2.RemoteDataSource
import app.data2.ReportSource
import app.data2.SyncController
import app.data2.UserStore
import app.data2.VersionStore
import app.datastore.AnnotationsFilterPreferences
import app.domain.result.Result
import app.editor.ConcurrentReadingController
import app.editor.EditorModeController
import app.editor.EditorViewModel
import app.editor.HistoryController
import app.editor.PlaybackController
import app.editor.ReadingStatsTracker
import app.editor.SearchNavigator
import app.flow.TriState
import app.model2.DocumentFormat
import app.model2.LinkInfo as LinkInfo2
import app.model2.VersionVariant
import app.support.previewFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.navigation.event.NavigationBackEvent
import app.navigation.event.OpenSearchEvent
import app.navigation.event.PageBackEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReaderViewModel @Inject constructor(
    val documentsRepository: ContentApi,
    private val documentFilesRepository: VersionStore,
    val annotationsRepository: ContentDao,
    val userPreferencesRepository: AppDao,
    val accountRepository: InstallationApi,
    val appStateRepository: PreferenceStore,
    val searchRepository: ReportSource,
    private val backNavigationRepository: SyncController,
    private val mediaLibraryRepository: DownloadDao,
    statisticsRepository: RemoteDataSource,
    garraBexRepository: UserStore,
    private val readerLifecycleRepository: PurchaseSource,
    val state: SavedStateHandle,
    application: Application
) : AnnotationUiState(backNavigationRepository, state, application) {

    /**
     * Starts as Error and becomes Loading when loadPages runs from init.
     */
    private val _uiState = mutableStateOf<ReaderState>(ReaderState.Error)

    val currentPage = MutableStateFlow<Int?>(null)

    val selectionController = EditorModeController(this)
    val navigationController = HistoryController(this)
    val bookmarkController = EditorViewModel(this)
    val linkNavigator = SearchNavigator(this)
    val playbackController = PlaybackController(this)
    val statisticsController = ReadingStatsTracker(this, statisticsRepository)
    /**
     * versionId comes from the superclass, whose constructor has already run, so it is set by the
     * time this property is initialised.
     */
    val fileCacheController = ConcurrentReadingController(
        versionId, DocumentFormat.PDF, viewModelScope, documentsRepository, garraBexRepository
    )

    val uiState: ReaderState get() = _uiState.value

    /**
     * Runs in one coroutine, in order, so the link index and statistics only start after loadPages
     * has set its final state.
     */
    init {
        // Writes fresh default filter preferences. onCleared writes them again.
        resetPreferences()
        viewModelScope.launch {
            loadPages()
            linkNavigator.updateCurrentIndex()
            statisticsController.syncStatistics()
        }
    }

    private fun setUiState(state: ReaderState) { _uiState.value = state }

    private suspend fun loadPages() {
        setUiState(ReaderState.Loading)
        // first() takes the first emitted value only. Later updates to the document are not
        // observed here.
        val document = documentsRepository.observeDocumentPages(documentId).first()
        if (document == null) { setUiState(ReaderState.Error); return }
        val version = documentsRepository.deleteDocument(versionId)
        if (version == null) { setUiState(ReaderState.Error); return }
        val pages = documentFilesRepository.countVersions(documentId, versionId)
        if (pages == null) { setUiState(ReaderState.Error); return }

        val links = mutableMapOf<Int, List<LinkInfo2>>()
        // One entry per page index. For example, a page whose resolved source is 3 gets every link
        // whose source is 3, or an empty list if none match.
        version.pages.forEachIndexed { index, _ ->
            val source = version.resolveListIndex(index, pages.primaryArray)
            links[index] = pages.linkInfoList.filter { it.source == source }
        }
        // -1 means nothing saved. Testing for >= 0 lets a saved page 0 still win over the PDF
        // variant's last read page.
        val lastPage = state.get<Int>("currentPage") ?: -1
        val pdf = version.edition.variants.firstOrNull { it.format == DocumentFormat.PDF } as? VersionVariant.PdfVariant
        // A saved page wins; otherwise resume at the PDF variant's last read page.
        val startPage = when {
            lastPage >= 0 -> lastPage
            pdf != null -> pdf.lastReadPage
            else -> 0
        }
        setUiState(ReaderState.Success(
            document = document,
            version = version,
            pages = pages,
            links = links,
            startPage = startPage
        ))
    }

    fun setCurrentPage(page: Int) {
        currentPage.value = page
        viewModelScope.launch {
            // Stored one-based, so page 0 is saved as "1".
            readerLifecycleRepository.savePurchase(documentId, (page + 1).toString())
        }
    }

    fun updateReadingPosition(page: Int) {
        viewModelScope.launch {
            // Callers must only reach this once loading has succeeded. The cast fails inside the
            // coroutine otherwise.
            val state = uiState as ReaderState.Success
            documentsRepository.updateSpineIndex(state.document.id, page)
        }
    }

    fun showControls() {
        val state = uiState
        // Ignored unless the document has loaded. toggleControls and showAnnotationsOnly follow
        // the same rule.
        if (state is ReaderState.Success) setUiState(state.copy(controlsVisible = true))
    }

    fun toggleControls() {
        val state = uiState
        if (state is ReaderState.Success) setUiState(state.copy(controlsVisible = !state.controlsVisible))
    }

    fun discardPendingPage(progress: Int) {
        val pending = backNavigationRepository.currentState
        if (pending != null) {
            // Keep the pending entry unless it points at this very page.
            if (pending.versionId != versionId || pending.documentId != documentId ||
                pending !is RangeSpan || pending.count != progress) {
                backNavigationRepository.addSyncListener(pending)
            }
            // The pending entry is cleared in both cases, whether or not it was passed on.
            backNavigationRepository.updateCurrentState(null)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the filter preferences, the preview file, any download of this document and audio
        // playback when the screen goes away.
        resetPreferences(); deleteDocumentFile(); mediaLibraryRepository.cancelDownload(documentId); playbackController.stop()
    }

    fun attachAnnotationImage(annotationUuid: String, uri: Uri) {
        viewModelScope.launch { annotationsRepository.attachImage(annotationUuid, uri) }
    }

    fun loadDocumentStatus() {
        val s = uiState
        if (s is ReaderState.Success) {
            viewModelScope.launch {
                val free = mediaLibraryRepository.deleteDownload(documentId, DocumentFormat.PDF)
                // Only a successful result gives a known value. Any failure shows as UNKNOWN
                // instead of keeping the previous value.
                setUiState(s.copy(bookmarked = if (free is Result.Success<*>) TriState.fromBoolean(free.value as Boolean) else TriState.UNKNOWN))
            }
        }
    }

    fun showAnnotationsOnly() {
        val state = uiState
        if (state is ReaderState.Success) setUiState(state.copy(annotationsOnly = true))
    }

    fun updateStatistics(reset: Boolean) {
        // The controls are hidden either way. Preferences are cleared only when reset is true.
        val s = uiState; if (s is ReaderState.Success) setUiState(s.copy(controlsVisible = false))
        if (reset) viewModelScope.launch { appStateRepository.clearPreferences() }
    }

    private fun resetPreferences() { userPreferencesRepository.insertRow(AnnotationsFilterPreferences()) }

    private fun deleteDocumentFile() {
        val f = PreviewFiles.previewFile(application, versionId, documentId)
        // deleteRecursively also removes the file when it is a directory.
        if (f.exists()) f.deleteRecursively()
    }

    // The PDF screen's names for the reader's parts (app/reader/PdfReaderScreenKt).

    /** What the screen shows. */
    fun readerState(): ReaderState = uiState

    /** The version read: the book the screen has open. */
    val bookId: Long get() = versionId

    /** The annotation tools' state. */
    val editorStateHolder: EditorModeController get() = selectionController

    /** The same, as the top bar reads its mode. */
    val editorModeController: EditorModeController get() = selectionController

    /** The same, as the pager's content reads its mode. */
    val editModeState: EditorModeController get() = selectionController

    /** The drawing steps that undo and redo go through. */
    val annotationHistory: HistoryController get() = navigationController

    /** The player of audio attachments. */
    val audioPlayer: PlaybackController get() = playbackController

    /** The concurrent-reading gate. */
    val readingController: ConcurrentReadingController get() = fileCacheController

    /** The search-result navigation's page moves as they start and settle. */
    val readerLifecycleController = ReaderLifecycleController(this)

    /**
     * Holds at most one pending navigation. A new event replaces one not yet consumed.
     */
    private val navigationEvent = MutableStateFlow<NavigationBackEvent?>(null)

    /** A navigation the screen is to carry out (a page to go back to, the search to open). */
    val navigationBackEvent: StateFlow<NavigationBackEvent?> get() = navigationEvent

    /**
     * A StateFlow replays its latest value to new collectors. Clearing it after handling keeps a
     * recollecting screen from repeating the navigation.
     */
    fun consumeNavigationBackEvent() { navigationEvent.value = null }

    /** Asks the screen to go back to [page]. */
    fun returnToPage(page: Int) { navigationEvent.value = PageBackEvent(page) }

    /** Back to a page of this version that the reader left by a jump. */
    override fun onNavigateBack(entry: NavigationEntity) {
        // Entries of other versions, or entries that are not a RangeSpan, are ignored.
        if (entry is RangeSpan && entry.versionId == versionId) returnToPage(entry.count)
    }

    /** Asks the screen to open the search in this document at the current page. */
    fun openSearch() { navigationEvent.value = OpenSearchEvent(currentPage.value ?: 0) }

    /** Opens the annotation tools (or closes them when open). */
    fun startEditing() = selectionController.toggleMode()

    /** Saves the page shown as the reading position. */
    fun saveReadingProgress() {
        // Before any page has been shown there is nothing to save.
        val page = currentPage.value ?: return
        updateReadingPosition(page)
    }

    /** Shows the page [page] and keeps it as the current page. */
    fun scrollToPage(page: Int) = setCurrentPage(page)

    /** The screen is shown again: the document's download state may have changed meanwhile. */
    fun onResume() = loadDocumentStatus()

    /** The answer to "go on at the last read page?": yes goes there, both close the question. */
    fun onContinueReadingResult(resume: Boolean) {
        // If the document has not loaded, the dialog state is left untouched.
        val s = uiState as? ReaderState.Success ?: return
        setUiState(s.copy(showContinueReadingDialog = false))
        // Goes to the page chosen at load time, which is the saved page or else the PDF's last
        // read page.
        if (resume) returnToPage(s.startPage)
    }
}
