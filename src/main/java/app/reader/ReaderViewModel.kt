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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ReaderViewModel(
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

    private val _uiState = mutableStateOf<ReaderState>(ReaderState.Error)

    val currentPage = MutableStateFlow<Int?>(null)

    val selectionController = EditorModeController(this)
    val navigationController = HistoryController(this)
    val annotationController = EditorViewModel(this)
    val bookmarkController = SearchNavigator(this)
    val playbackController = PlaybackController(this)
    val statisticsController = ReadingStatsTracker(this, statisticsRepository)
    val fileCacheController = ConcurrentReadingController(
        documentId, DocumentFormat.PDF, viewModelScope, documentsRepository, garraBexRepository
    )

    val uiState: ReaderState get() = _uiState.value

    init {
        resetPreferences()
        viewModelScope.launch {
            loadPages()
            bookmarkController.updateCurrentIndex()
            statisticsController.syncStatistics()
        }
    }

    private fun setUiState(state: ReaderState) { _uiState.value = state }

    private suspend fun loadPages() {
        setUiState(ReaderState.Loading)
        val document = documentsRepository.observeDocumentPages(versionId).first()
        if (document == null) { setUiState(ReaderState.Error); return }
        val version = documentsRepository.deleteDocument(documentId)
        if (version == null) { setUiState(ReaderState.Error); return }
        val pages = documentFilesRepository.countVersions(versionId, documentId)
        if (pages == null) { setUiState(ReaderState.Error); return }

        val links = mutableMapOf<Int, List<LinkInfo2>>()
        version.pages.forEachIndexed { index, _ ->
            val source = version.resolveListIndex(index, pages.primaryArray)
            links[index] = pages.linkInfoList.filter { it.source == source }
        }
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
            readerLifecycleRepository.savePurchase(documentId, (page + 1).toString())
        }
    }

    fun updateReadingPosition(page: Int) {
        viewModelScope.launch {
            val state = uiState as ReaderState.Success
            documentsRepository.updateSpineIndex(state.document.id, page)
        }
    }

    fun showControls() {
        val state = uiState
        if (state is ReaderState.Success) setUiState(state.copy(controlsVisible = true))
    }

    fun toggleControls() {
        val state = uiState
        if (state is ReaderState.Success) setUiState(state.copy(annotationsOnly = !state.annotationsOnly))
    }

    fun discardPendingPage(progress: Int) {
        val pending = backNavigationRepository.currentState
        if (pending != null) {
            // Keep the pending entry unless it points at this very page.
            if (pending.versionId != versionId || pending.documentId != documentId ||
                pending !is RangeSpan || pending.count != progress) {
                backNavigationRepository.addSyncListener(pending)
            }
            backNavigationRepository.updateCurrentState(null)
        }
    }

    override fun onCleared() {
        super.onCleared()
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
                setUiState(s.copy(bookmarked = if (free is Result.Success<*>) TriState.fromBoolean(free.value as Boolean) else TriState.UNKNOWN))
            }
        }
    }

    fun showAnnotationsOnly() {
        val state = uiState
        if (state is ReaderState.Success) setUiState(state.copy(annotationsOnly = true))
    }

    fun updateStatistics(reset: Boolean) {
        val s = uiState; if (s is ReaderState.Success) setUiState(s.copy(controlsVisible = false))
        if (reset) viewModelScope.launch { appStateRepository.clearPreferences() }
    }

    private fun resetPreferences() { userPreferencesRepository.insertRow(AnnotationsFilterPreferences()) }

    private fun deleteDocumentFile() {
        val f = PreviewFiles.previewFile(application, versionId, documentId)
        if (f.exists()) f.deleteRecursively()
    }
}
