/*
 * Loads a document's data for the reader screen and exposes it as one state flow for the UI.
 * Arguments from SavedStateHandle fix the document, version, format and starting position at
 * construction. The document data, appearance, annotation preferences, overview mode and media
 * flag are combined into uiState, which stays null until the document and its version load. The
 * remaining methods save preferences, report position changes to readerBackNavigationRepository,
 * and read uiState to clamp the tab index and number pages.
 */
package app.reader2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.search2.matches.resolveListIndex
import app.data2.AppDao
import app.data2.ContentApi
import app.data2.DownloadDao
import app.data2.RangeSpan
import app.data2.HTMLBackNavigationEntity as SpineChangeEvent
import app.data2.SyncController
import app.data2.VersionStore
import app.datastore.Appearance
import app.domain.result.Result
import app.flow.TriState
import app.model2.DocumentFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * 阅读器 ViewModel — 加载文档数据、管理 UI 状态。
 */
@HiltViewModel
class ReaderViewModel @Inject constructor(
    private val documentsRepository: ContentApi,
    private val documentsFilesRepository: VersionStore,
    private val userPreferencesRepository: AppDao,
    private val readerBackNavigationRepository: SyncController,
    private val mediaLibraryRepository: DownloadDao,
    private val state: SavedStateHandle,
) : ViewModel() {

    /**
     * These three arguments are required: a missing key makes !! throw when the view model is
     * built.
     */
    val documentId: Long = state.get<Long>("document_id")!!
    val versionId: Long = state.get<Long>("version_id")!!
    val format: DocumentFormat = state.get<DocumentFormat>("format")!!

    /**
     * Position arguments default to 0 when absent and are read once, so later methods compare
     * against the opening position.
     */
    val currentPage: Int = state["currentPage"] ?: 0
    private val currentSpine: Int = state["currentSpine"] ?: 0
    private val currentOffset: Int = state["currentOffset"] ?: 0

    val elroRix: Boolean = state["elroRix"] ?: false
    /**
     * Read only when elroRix is true; otherwise this is null even if the key is in the saved
     * state.
     */
    val mediaLibraryFileInternalId: String? = if (elroRix) state["mediaLibraryFileInternalId"] else null

    // 合并文档 + 版本数据 + 页面
    private val documentDataFlow = documentsRepository.observeDocumentPages(documentId)
        .map { doc ->
            if (doc == null) null
            else {
                val vwp = documentsRepository.deleteDocument(versionId)
                // A null here ends the mapping with null for this emission, so uiState becomes
                // null.
                if (vwp == null) return@map null
                val versionData = documentsFilesRepository.countVersions(documentId, versionId)
                // A PDF has a table of contents only when version data exists with at least one
                // toc element; HTML has one when the loaded spine list is not empty.
                val tocAvailable = when (format) {
                    DocumentFormat.PDF -> versionData?.tocElements?.isNotEmpty() ?: false
                    DocumentFormat.HTML -> {
                        val spine = documentsFilesRepository.loadVersion(documentId, versionId)
                        spine.isNotEmpty()
                    }
                }
                DocumentData(doc, vwp, tocAvailable, versionData)
            }
        }

    // 外观
    private val appearanceFlow = userPreferencesRepository.observeCount()
        .map { it.contentAnnotationsAppearance }

    // 显示模式
    private val overviewModeState = MutableStateFlow(ListDiffMode.ALL)

    /**
     * True only for a multi-page document type with more than one page, so a single-page version
     * gives false.
     */
    private val overviewModeAvailable = documentsRepository.observeDocumentPages(documentId)
        .combine(documentsRepository.observeVersionPageCount(versionId)) { doc, pages ->
            doc?.type?.isMultiPage == true && pages > 1
        }

    /**
     * When overview mode is unavailable, ALL is forced, but overviewModeState keeps the user's
     * choice, so it comes back once the mode is available again.
     */
    private val overviewModeFlow = overviewModeAvailable.combine(overviewModeState) { available, mode ->
        OverviewModeState(available, if (available) mode else ListDiffMode.ALL)
    }

    // 标注偏好
    private val annotationsPreferencesFlow = userPreferencesRepository.observeAll()

    // 状态
    private val mediaExistsState = MutableStateFlow(
        state.get<TriState>("mediaExists") ?: TriState.UNKNOWN
    )

    // combine flows in pairs
    private val contentFlow = combine(
        documentDataFlow,
        appearanceFlow,
    ) { documentData, appearance ->
        Pair(documentData, appearance)
    }

    private val overviewAndMediaFlow = combine(
        overviewModeFlow,
        annotationsPreferencesFlow,
    ) { overview, prefs ->
        Pair(overview, prefs)
    }

    /**
     * combine emits only after all three sources have emitted once; Eagerly starts collecting at
     * construction, so the value is null until then and whenever document data is null.
     */
    val uiState: StateFlow<TabSettings?> = combine(
        contentFlow,
        overviewAndMediaFlow,
        mediaExistsState,
    ) { content, overviewAndPrefs, mediaExists ->
        val (overviewModeState, annotationsPrefs) = overviewAndPrefs
        val (documentData, appearance) = content
        documentData?.let { (doc, vwp, tocAvailable, versionData) ->
            TabSettings(
                document = doc,
                documentWithPages = vwp,
                versionData = versionData,
                tocAvailable = tocAvailable,
                format = format,
                contentAnnotationsAppearance = appearance,
                overviewMode = overviewModeState,
                annotationsPreferences = annotationsPrefs,
                mediaExists = mediaExists,
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        // A value restored from the saved state skips the lookup; only UNKNOWN triggers it.
        if (mediaExistsState.value == TriState.UNKNOWN) {
            loadMediaExists()
        }
    }

    fun updateAppearance(appearance: Appearance) {
        viewModelScope.launch {
            userPreferencesRepository.saveBatch(appearance)
        }
    }

    fun onPageSelected(page: Int) {
        // Reports only when the selected page differs from the page the screen opened with, and
        // the reported span carries that opening page.
        if (currentPage != page) {
            readerBackNavigationRepository.removeSyncListener(
                RangeSpan(documentId, versionId, currentPage)
            )
        }
    }

    fun onSpineOffsetChanged() {
        if (currentSpine >= 0) {
            readerBackNavigationRepository.removeSyncListener(
                SpineChangeEvent(documentId, versionId, currentSpine, currentOffset)
            )
        }
    }

    fun setOverviewMode(mode: ListDiffMode) {
        overviewModeState.value = mode
    }

    fun getCurrentTabIndex(): Int {
        val savedIndex = state.get<Int>("tabIndex") ?: 0
        val tabs = uiState.value?.tabs ?: emptyList()
        // Clamps the saved index into the visible tabs: with three tabs, a saved 5 gives 2 and a
        // saved -1 gives 0.
        return minOf(maxOf(0, savedIndex), tabs.size - 1)
    }

    fun getDisplayPageNumber(pageIndex: Int): Int {
        return uiState.value?.let {
            val versionData = it.versionData
            // Without version data the display number is the index plus one, so index 0 shows as
            // 1; the same holds while uiState is null.
            if (versionData != null) {
                resolveListIndex(it.documentWithPages, pageIndex, versionData.pagesInfo) + 1
            } else {
                pageIndex + 1
            }
        } ?: (pageIndex + 1)
    }

    private fun loadMediaExists() {
        viewModelScope.launch {
            val result = mediaLibraryRepository.deleteDownload(versionId, format)
            // Only a success updates the flag; any other result leaves it UNKNOWN.
            if (result is Result.Success<*>) {
                mediaExistsState.value = TriState.fromBoolean(result.value as Boolean)
            }
        }
    }

    /** The content screen's state, as [ContentScreen] reads it. */
    val content: StateFlow<TabSettings?> get() = uiState

    /** The tab to open first: the one saved in the back stack entry, within the tabs there are. */
    val initialTabIndex: Int get() = getCurrentTabIndex()

    /** The media library file to show, when the screen was opened for one. */
    val mediaId: String? get() = mediaLibraryFileInternalId

    /** Where the reader stands, for the annotations list: the page of a PDF, the spine file of an HTML version. */
    val annotationPosition: Int get() = if (format == DocumentFormat.PDF) currentPage else currentSpine

    /** Whether the screen was opened to show the media library. */
    val openMedia: Boolean get() = elroRix
}
