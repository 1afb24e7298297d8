/*
 * Backs the search screen, which runs either from a reader (a version id was passed) or over the
 * whole library. Preferences, whether favorites exist, search history, loaded version data and the
 * raw search result are combined into one observable state, and each result item is enriched there
 * with a citation distance, a reference label and per-item file data. Compose state holds the
 * query field and busy flags, while a separate event slot carries navigation or info events until
 * the screen clears them. A search needs the observable state to exist first; loadContent sets the
 * version ids to load, then stores the repository result, which re-runs the combine.
 */
package app.search2

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import de.peltetro.lookup.R

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.AppDao
import app.data2.ContentApi
import app.data2.RangeSpan
import app.data2.ReportSource
import app.data2.HTMLBackNavigationEntity as SpineChangeEvent
import app.data2.SyncController
import app.data2.VersionStore
import app.datastore.SearchMode as Page2
import app.datastore.SearchScope
import app.domain.result.Result
import app.model2.DocumentFormat
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages
import app.model2.LoadingStatus
import app.search2.matches.HtmlReference as LookupFetcher
import annotation.LookupResult
import app.model2.SearchHistoryItem
import app.model2.SearchResultItem
import app.search2.matches.resolveListIndex
import app.search2.matches.resolveListIndexReversed
import app.search2.matches.spineIndexOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

@HiltViewModel
class ReaderViewModel @Inject constructor(
    internal val userPreferencesRepository: AppDao,
    internal val searchRepository: ReportSource,
    internal val documentsRepository: ContentApi,
    internal val documentFilesRepository: VersionStore,
    private val readerBackNavigationRepository: SyncController,
    state: SavedStateHandle
) : ViewModel() {
    /**
     * Navigation arguments, read once and null when absent; currentPage, spineIndex and offset
     * give the reader position the search was opened from, used for citation distances and by
     * saveReadingProgress.
     */
    val documentId: Long? = state["document_id"]
    val versionId: Long? = state["version_id"]
    val format: DocumentFormat? = state["format"]
    private val currentPage: Int? = state["currentPage"]
    private val spineIndex: Int? = state["spineIndex"]
    private val offset: Int? = state["offset"]
    val restore: Boolean = state["restore"] ?: false
    val query: String? = state["query"]

    /**
     * A version id alone decides the screen kind; it selects readerScope or libraryScope in
     * preferences, and scope is the fallback when FAVORITES cannot apply.
     */
    val isDocumentScope = versionId != null
    internal val scope = if (isDocumentScope) SearchScope.DOCUMENT else SearchScope.LIBRARY

    /**
     * Collected eagerly so onItemClick can read it synchronously; it starts as an empty map, and
     * onItemClick looks it up by version id to get a loading status.
     */
    private val _pages = MappedFlowCollector(documentsRepository.a())
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())
    /**
     * Ids of the versions whose entities and file data versionsData loads; set by loadContent and
     * loadInitialState before results arrive, so the results can be enriched.
     */
    internal val _versionIds = MutableStateFlow<List<Long>>(emptyList())

    private val preferences = ValueMappingFlow(userPreferencesRepository.h())
    /**
     * A boolean flow; false makes the FAVORITES scope fall back to the screen's default scope.
     */
    private val hasDownloadedDocuments = NonEmptyFlow(documentsRepository.o())
    private val searchHistory = searchRepository.e()
    /**
     * Null means no search has run or it was reset; otherwise it holds the raw repository items
     * before the combine enriches them.
     */
    internal val _searchResult: MutableStateFlow<Result<List<SearchResultItem>>?> = MutableStateFlow(null)


    /**
     * Recomputed whenever the id list or the repository's document list emits. A version missing
     * from the repository is skipped entirely, while a version whose file data is missing keeps
     * its entity but gets no data entry, so later lookups must check both maps.
     */
    private val versionsData = combine(_versionIds, documentsRepository.a()) { versionIds, _ ->
        val versions = mutableMapOf<Long, DocumentVersionWithPages>()
        val data = mutableMapOf<Long, DocumentVersionData>()
        versionIds.forEach { versionId ->
            val version = documentsRepository.m(versionId) ?: return@forEach
            versions[versionId] = version
            val documentId = version.b().e()
            data[versionId] = documentFilesRepository.r(documentId, versionId) ?: return@forEach
        }
        VersionsData(versions, data)
    }

    /**
     * Every emission from any of the five sources re-runs the whole mapping, including the suspend
     * lookups per result item, and the loading flag is raised for that time.
     */
    private val _observableState = combine(
        preferences, hasDownloadedDocuments, searchHistory, versionsData, _searchResult
    ) { userPreferences, documentsFlow, searchHistoryItems, versions, result ->
        _displayState.value = displayState.copy(dataLoadingInProgress = true)
        var preferencesScope = if (isDocumentScope) userPreferences.readerScope else userPreferences.libraryScope
        // Favorites scope without any favorites falls back to the screen's default scope
        if (preferencesScope == SearchScope.FAVORITES && !documentsFlow) {
            preferencesScope = scope
        }

        // The write happens only when the fallback changed the scope. It makes preferences emit
        // again, and because the fallback is never FAVORITES, the re-run finds the values equal
        // and does not write again.
        if (preferencesScope != if (isDocumentScope) userPreferences.readerScope else userPreferences.libraryScope) {
            userPreferencesRepository.j(if (isDocumentScope) userPreferences.copy(readerScope = preferencesScope) else userPreferences.copy(libraryScope = preferencesScope))
        }

        val searchResult = when (result) {
            is Result.Success -> {
                val itemIds = result.value
                // The returned list is read by position, so it must have one entry per result item
                // in the same order.
                val fetchFileId = fetchDocumentFiles(itemIds)
                val items = itemIds.mapIndexed { index, itemId ->
                    val citation = resolveCitation(versions, itemId)
                    val referenceText = resolveReference(itemId)
                    SearchResultItemExtended(itemId, citation, referenceText, fetchFileId[index])
                }
                Result.Success(items)
            }

            is Result.Error -> Result.Error(result.error)
            null -> null
        }
        _displayState.value = displayState.copy(dataLoadingInProgress = false)
        SearchObservableState(userPreferences.mode, preferencesScope, documentsFlow, searchHistoryItems, versions, searchResult)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)


    /**
     * Compose state rather than a flow: reads through displayState are snapshot reads, and each
     * update replaces the whole SearchUiState with a copy.
     */
    private val _displayState = mutableStateOf(
        SearchUiState(isDocumentScope, TextFieldValue(), false, false, false)
    )
    val displayState: SearchUiState get() = _displayState.value

    /**
     * A one-shot slot: it holds one event until dismissEvent or setEvent(null) clears it, and a
     * new event overwrites an unhandled one.
     */
    private val _eventState = mutableStateOf<ReaderEvent?>(null)
    val eventState: ReaderEvent? get() = _eventState.value

    val observableState: StateFlow<SearchObservableState?> = _observableState

    init {
        if (restore) {
            viewModelScope.launch {
                // A restored search takes precedence, so any passed-in query is ignored.
                loadInitialState()
            }
        } else if (query != null) {
            // Wait for the first observable state before running the passed-in query
            viewModelScope.launch {
                observableState.first(HasNonNullSuspend())
                // loadContent returns early while observableState.value is null, so the query is
                // set and run only after this wait.
                _displayState.value = displayState.copy(query = TextFieldValue(query))
                loadContent()
            }
        }
    }

    /**
     * Runs BuildLabelListSuspend over the items on the IO dispatcher; the combine reads the result
     * index by index against the same items.
     */
    internal suspend fun fetchDocumentFiles(items: List<SearchResultItem>) =
        withContext(Dispatchers.IO, BuildLabelListSuspend(items))

    /**
     * Distance in spine entries between the hit and the chapter the reader was on; for example, a
     * current spineIndex of 3 and a hit at spine entry 7 give 4. The result is null without a
     * reader position, without an href, without a document, or when the href is not in the spine.
     */
    internal suspend fun loadHtmlCitation(item: SearchResultItem): Int? {
        val href = item.f()
        val document = documentFilesRepository.u(item.b(), item.j())
        if (spineIndex != null && href != null && document != null) {
            val index = spineIndexOf(document, href)
            if (index != null) {
                return abs(index - spineIndex)
            }
        }
        return null
    }

    /**
     * Without the value from item.f() no summary is built. The two repository loads are passed as
     * lambdas, so fetchSummary decides whether either is run.
     */
    private suspend fun loadHtmlReference(item: SearchResultItem): LookupResult? {
        val format = item.f() ?: return null
        return LookupFetcher.fetchSummary(
            format,
            item.d().firstOrNull()?.d(),
            { documentFilesRepository.a(item.b(), item.j(), format) },
            { documentFilesRepository.e(item.b(), item.j()) },
            item.g()
        )
    }

    /**
     * The current page is mapped through resolveListIndex and shifted to 1-based before comparing
     * it with the hit's number. For example, if currentPage resolves to index 4, giving 5, a hit
     * on 9 yields 4. The result is null when the hit has no number, there is no reader page, or
     * either version map lacks the item.
     */
    private fun pdfCitationNumber(versionsData: VersionsData, item: SearchResultItem): Int? {
        val version = versionsData.versionsMap[item.j()]
        val versionData = versionsData.versionDataMap[item.j()]
        val number = item.e()
        return if (number == null || currentPage == null || version == null || versionData == null) {
            null
        } else {
            val currentPageIndex = resolveListIndex(version, currentPage, versionData.c()) + 1
            abs(number - currentPageIndex)
        }
    }

    private fun pdfReferenceLabel(item: SearchResultItem): LookupResult? {
        val number = item.e()
        // Versions come from the last emitted observable state, not from the versions passed to
        // resolveCitation.
        val result = observableState.value
        val version = result?.versionsData?.versionsMap?.get(item.j())
        val versionData = result?.versionsData?.versionDataMap?.get(item.j())
        return if (version != null && versionData != null && number != null) {
            // The hit number is 1-based, so 1 is subtracted before the reverse lookup; a negative
            // index selects the label without a page, whose arguments are passed in the opposite
            // order.
            val resolvedPageIndex = resolveListIndexReversed(version, number - 1, versionData.c())
            if (resolvedPageIndex >= 0) {
                LookupResult.fromTitle(
                    LookupResult.TitleItem(
                        R.string.citation_label, listOf(number, item.g())
                    )
                )
            } else LookupResult.fromTitle(
                LookupResult.TitleItem(
                    R.string.citation_label_no_page, listOf(item.g(), number)
                )
            )
        } else if (number != null) LookupResult.fromTitle(
            LookupResult.TitleItem(
                R.string.citation_label,
                listOf(number, item.g())
            )
        )

        else null
    }

    /**
     * Dispatches on the item's format; the when needs no else because DocumentFormat has only
     * these two cases.
     */
    internal suspend fun resolveCitation(
        versionsData: VersionsData,
        item: SearchResultItem
    ): Int? {
        return when (item.c()) {
            DocumentFormat.PDF -> pdfCitationNumber(versionsData, item)
            DocumentFormat.HTML -> loadHtmlCitation(item)
        }
    }

    internal suspend fun resolveReference(item: SearchResultItem): LookupResult? {
        return when (item.c()) {
            DocumentFormat.PDF -> pdfReferenceLabel(item)
            DocumentFormat.HTML -> loadHtmlReference(item)
        }
    }

    /**
     * The call runs in viewModelScope, so it is cancelled if the view model is cleared before it
     * finishes.
     */
    fun saveItem(item: SearchHistoryItem) {
        viewModelScope.launch {
            searchRepository.a(item)
        }
    }

    /**
     * Nothing happens when no saved search exists. The ids are set first, so the versions can load
     * for the results. Mode and scope are restored while _searchResult is still null, so neither
     * re-runs a search, and setting the result last triggers the enrichment once.
     */
    internal suspend fun loadInitialState() {
        val savedState = searchRepository.c().first() ?: return
        val versions = savedState.e().map { it.b() }
        _versionIds.value = versions
        loadMode(savedState.c())
        loadScope(savedState.d())
        _displayState.value = displayState.copy(
            query = TextFieldValue(savedState.b()),
        )
        _searchResult.value = Result.Success(savedState.a())
    }

    fun dismissEvent() = setEvent(null)

    /**
     * Checks run in order, and the first match ends the click: an unknown version does nothing; a
     * removed file or a queued or running download produces an event. Any other known status
     * except loaded or error gives status_all_done. Only then does the click navigate by format.
     */
    fun onItemClick(item: SearchResultItem) {
        val itemId = item.j()
        val result = observableState.value
        val statuses = _pages.value
        val version = result?.versionsData?.versionsMap?.get(itemId) ?: return

        if (!version.b().w()) {
            _eventState.value = ReaderEvent.InfoEvent(R.string.file_removed)
            return
        }

        val versionStatus = statuses[itemId]
        if (versionStatus == LoadingStatus.QueuedStatus || versionStatus == LoadingStatus.InProgressStatus) {
            result.versionsData.versionsMap[itemId]?.b()?.let {
                _eventState.value = ReaderEvent.VersionStatusEvent(it)
            }
            return
        }
        if (versionStatus != null && versionStatus != LoadingStatus.LoadedStatus && versionStatus !is LoadingStatus.ErrorStatus) {
            _eventState.value = ReaderEvent.InfoEvent(R.string.status_all_done)
            return
        }

        // A version without a format falls to else and the click does nothing.
        when (version.b().m()?.a()) {
            DocumentFormat.PDF -> {
                val versionData = result.versionsData.versionDataMap[itemId] ?: return
                val number = item.e() ?: return
                // The 1-based hit number becomes a 0-based page index, and a negative result means
                // the page cannot be shown.
                val resolvedIndex = resolveListIndexReversed(
                    version, number - 1, versionData.c()
                )

                if (resolvedIndex < 0) {
                    _eventState.value = ReaderEvent.InfoEvent(R.string.cannot_go_to_page)
                    return
                }

                // The reader position is stored before the navigation event, so going back can
                // return to it.
                saveReadingProgress()
                _eventState.value =
                    ReaderEvent.PdfNavigationEvent(item.b(), item.j(), resolvedIndex)
            }

            DocumentFormat.HTML -> {
                // The page load for HTML runs in its own coroutine, and LoadPageSuspend receives
                // this view model.
                viewModelScope.launch(block = LoadPageSuspend(item, this))
            }

            else -> return
        }
    }

    /**
     * Works only from a reader, with both ids and the version loaded into versionsData. PDF stores
     * the page, and HTML stores the spine index with its offset; a format whose position arguments
     * are missing stores nothing.
     */
    fun saveReadingProgress() {
        documentId ?: return
        versionId ?: return
        val document = observableState.value?.versionsData?.versionsMap?.get(versionId) ?: return

        document.b().m()?.a()?.let { format ->

            if (format == DocumentFormat.PDF && currentPage != null) {
                readerBackNavigationRepository.b(RangeSpan(documentId, versionId, currentPage))
            }
            if (format == DocumentFormat.HTML && spineIndex != null && offset != null) {
                readerBackNavigationRepository.b(
                    SpineChangeEvent(
                        documentId, versionId, spineIndex, offset
                    )
                )
            }
        }
    }

    /**
     * The search uses the query trimmed, and a blank query does nothing.
     */
    fun loadContent() {
        viewModelScope.launch {
            if (displayState.query.text.isBlank()) return@launch
            val result = observableState.value ?: return@launch
            _displayState.value = displayState.copy(searchInProgress = true)
            // Collect the version ids whose page data is needed for the current scope
            when (result.searchScope) {
                // Without both ids the previous id list stays in place.
                SearchScope.DOCUMENT -> if (documentId != null && versionId != null) {
                    _versionIds.value = listOf(versionId)
                }

                SearchScope.LIBRARY ->
                    _versionIds.value = documentsRepository.a().first().map { it.i() }

                SearchScope.FAVORITES ->
                    _versionIds.value = documentsRepository.o().first().map { it.i() }
            }
            val items =
                searchRepository.d(displayState.query.text.trim(), result.searchMode, result.searchScope, documentId, versionId)
            // Storing the result re-runs the combine, which enriches the items using the versions
            // requested above.
            _searchResult.value = items
            _displayState.value = displayState.copy(searchInProgress = false)
        }
    }

    /**
     * This sets the same busy flag as setFocused, which applyTextEdit, loadMode and loadScope
     * read.
     */
    fun setRefreshing(refreshing: Boolean) {
        _displayState.value = displayState.copy(busy = refreshing)
    }

    fun setMode(mode: Page2) {
        viewModelScope.launch {
            loadMode(mode)
        }
    }

    /**
     * Writing the mode to preferences makes the observable state emit again.
     */
    internal suspend fun loadMode(mode: Page2) {
        if (observableState.value?.searchMode == mode) return
        val searchPreferences = userPreferencesRepository.h().first().l()
        userPreferencesRepository.j(searchPreferences.copy(mode = mode))
        // Re-run an existing search once the new mode is reflected in the state
        if (observableState.value?.searchResult != null && !displayState.busy) {
            // Without this wait, loadContent would read the old mode from the state. The search
            // re-runs only if one has already produced a result and the screen is not busy.
            observableState.first(MatchesSourceSuspend(mode))
            loadContent()
        }
    }

    fun updateQuery(query: TextFieldValue) {
        _displayState.value = displayState.copy(query = query)
    }

    fun setScope(scope: SearchScope) {
        viewModelScope.launch {
            loadScope(scope)
        }
    }

    /**
     * Same flow as loadMode, but the scope is written to readerScope or libraryScope depending on
     * which screen this is.
     */
    internal suspend fun loadScope(scope: SearchScope) {
        if (observableState.value?.searchScope == scope) return
        val userScope = userPreferencesRepository.h().first().l()

        val new = if (isDocumentScope) userScope.copy(readerScope = scope)
        else userScope.copy(libraryScope = scope)
        userPreferencesRepository.j(new)
        // Re-run an existing search once the new scope is reflected in the state
        if (observableState.value?.searchResult != null && !displayState.busy) {
            observableState.first(MatchesSourceSuspendAlt(scope))
            loadContent()
        }
    }

    internal fun setDisplayState(searchUiState: SearchUiState) {
        _displayState.value = searchUiState
    }

    internal fun setEvent(event: ReaderEvent?) {
        _eventState.value = event
    }

    /**
     * Inserts operator text into the query. With no selection, the whole query counts as the
     * selected text, and an operator for which h() is true is ignored when that text is blank.
     */
    fun applyTextEdit(operator: SearchOperator) {
        val searchQuery = displayState.query.text
        val searchQuerySelection = displayState.query.selection
        val selectedText =
            if (searchQuerySelection.start == searchQuerySelection.end) searchQuery else searchQuery.substring(
                searchQuerySelection.start, searchQuerySelection.end
            )
        if (operator.h() && selectedText.isBlank()) return
        // When n() is true, the selection, or the whole query if nothing is selected, is wrapped
        // between i() and e(). The cursor then moves 2 past the selection end, or 2 past the start
        // when nothing is selected; for example, an end of 7 gives 9.
        val (text, cursorPosition) = if (operator.n()) {
            val text: String
            val cursorPosition: Int
            if (searchQuerySelection.start == searchQuerySelection.end) {
                text =
                    "${operator.i()}$searchQuery${operator.e()}".trim()
                cursorPosition = searchQuerySelection.start
            } else {
                text = searchQuery.substring(0, searchQuerySelection.start) + operator.i(
                ) + searchQuery.substring(
                    searchQuerySelection.start, searchQuerySelection.end
                ) + operator.e() + searchQuery.substring(
                    searchQuerySelection.end, searchQuery.length
                )
                cursorPosition = searchQuerySelection.end
            }
            text to cursorPosition + 2
        } else {
            // A busy (focused) field has the selection replaced by l(), with the cursor placed
            // after it; otherwise l() is appended and the cursor goes to the end, so "cat" plus a
            // 4-character l() puts the cursor at 7.
            if (displayState.busy) {
                val text =
                    searchQuery.substring(0, searchQuerySelection.start) + operator.l() + searchQuery.substring(
                        searchQuerySelection.end, searchQuery.length
                    )
                text to searchQuerySelection.start + operator.l().length
            } else {
                val text = searchQuery + operator.l()
                text to text.length
            }
        }
        updateQuery(
            TextFieldValue(
                text, TextRange(cursorPosition, cursorPosition)
            )
        )
    }

    /**
     * The repository call runs directly on the caller's thread, not in a coroutine.
     */
    fun clearSearchHistory() {
        searchRepository.b()
    }


    // Members the search screen and its widgets call.

    /** Whether a search ran or runs: the screen then doesn't focus the query field on start. */
    val isSearching: Boolean
        get() = displayState.busy || observableState.value?.searchResults != null

    val uiState: StateFlow<SearchObservableState?> get() = observableState

    val navigationEvent: ReaderEvent? get() = eventState

    val documentFormat: DocumentFormat? get() = format

    val selectedId: Long? get() = versionId

    fun isInReader(): Boolean = isDocumentScope

    fun search() = loadContent()

    fun setQuery(query: TextFieldValue) = updateQuery(query)

    fun setSearchQuery(query: TextFieldValue) = updateQuery(query)

    fun setSearchScope(scope: SearchScope) = setScope(scope)

    fun setSearchMode(mode: Page2) = setMode(mode)

    fun applySmartSearchOperator(operator: SearchOperator) = applyTextEdit(operator)

    fun deleteRecentItem(item: SearchHistoryItem) = saveItem(item)

    fun openResult(item: SearchResultItem) = onItemClick(item)

    fun onNavigationHandled() = dismissEvent()

    /**
     * Focus is stored in busy, so a focused field changes how applyTextEdit inserts text and stops
     * mode and scope changes from re-running a search.
     */
    fun setFocused(focused: Boolean) {
        _displayState.value = displayState.copy(busy = focused)
    }

    /** Leaves the search: the query and the results are dropped. */
    fun resetSearch() {
        // With the result cleared, later mode or scope changes no longer re-run a search.
        _searchResult.value = null
        _displayState.value = displayState.copy(query = TextFieldValue())
        setEvent(null)
    }

    internal fun versionStore(): VersionStore = documentFilesRepository

    internal fun postEvent(event: ReaderEvent) = setEvent(event)
}
