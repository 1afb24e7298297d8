/*
 * Holds the state of one PDF page in the reader. It loads the page's data into a Compose-observed
 * PageState, mirrors repository flows for loading, searching, notes and page replacement, and
 * routes touches and drawing to per-page handlers that each receive this view model. Startup work
 * runs from the init block, which must follow every field it reads. Touch handling branches on
 * interactionMode and short-circuits through the handlers in a fixed order. Drawing calls each
 * handler's drawer in layer order on one canvas, and edits such as events and alerts apply only
 * once the state is Success.
 */
package app.reader.model

import android.app.Application
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import annotation.resolveListIndex

import app.annotation.state.AnnotationDrawingController
import app.annotation.state.AnnotationEraserController
import app.annotation.state.AnnotationRenderer
import app.annotation.state.AnnotationToolController
import app.annotation.state.InkPresenter
import app.annotation.state.PageSizeTracker
import app.annotation.state.PdfSelectionController
import app.annotation.state.SearchHighlighter
import app.annotation.state.SelectionController
import app.annotation.state.SelectionTapHandler
import app.annotation.state.TextAnnotationController

import app.data2.AppDao
import app.data2.ContentApi
import app.data2.ContentDao
import app.data2.InstallationApi
import app.data2.PreferenceStore
import app.data2.RemoteDataSource
import app.data2.SyncController
import app.data2.VersionStore

import app.editor.EditMode
import app.editor.SearchResultsState

import app.model2.Annotation2
import app.model2.Document3
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages
import app.model2.PageInfo

import com.github.barteksc.pdfviewer.c_2
import com.github.barteksc.pdfviewer.PDFView

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.map
import app.annotation.state.version

@Suppress("UNCHECKED_CAST")
class PdfPageViewModel @AssistedInject constructor(
    @Assisted
    val document: Document3,
    @Assisted
    val versionWithPages: DocumentVersionWithPages,
    @Assisted
    private val bookmark: DocumentVersionData?,
    @Assisted
    val pageIndex: Int,
    @Assisted
    val pageLinks: List<PageLink>,
    @Assisted
    val totalPageInfo: List<LinkInfo>,
    private val documentFilesRepository: VersionStore,
    private val documentsRepository: ContentApi,
    val annotationsRepository: ContentDao,
    val userPreferencesRepository: AppDao,
    val backNavigationRepository: SyncController,
    val accountRepository: InstallationApi,
    val appStateRepository: PreferenceStore,
    val statisticsRepository: RemoteDataSource,
    app: Application
) : AndroidViewModel(app) {
    /**
     * Indexing throws if pageIndex is outside versionWithPages.pages, so callers must pass a valid
     * index. This page's id keys the data load and the replacement checks below.
     */
    val page = PdfPageView(this, versionWithPages.pages[pageIndex])

    /**
     * Derived from pageIndex and the bookmark's listIndex, which is null when there is no
     * bookmark. This offset, not pageIndex, keys the notes query, the annotation refresh and the
     * URL record.
     */
    val pageOffset: Int = versionWithPages.resolveListIndex(pageIndex, bookmark?.listIndex)

    companion object {
        /** The factory of the page's view model, for a page list read as a plain list. */
        fun provideFactory(
            assistedFactory: AssistedFactory,
            document: Document3,
            version: DocumentVersionWithPages,
            bookmark: DocumentVersionData?,
            pageIndex: Int,
            pageLinks: List<PageLink>,
            totalPageInfo: List<LinkInfo>
        ): ViewModelProvider.Factory =
            createFactory(assistedFactory, document, version, bookmark, pageIndex, pageLinks, totalPageInfo.toMutableList())

        // The returned factory ignores modelClass, always builds a PdfPageViewModel and casts it
        // to the requested T, so it must only be used for this class.
        fun createFactory(
            assistedFactory: AssistedFactory,
            document: Document3,
            version: DocumentVersionWithPages,
            bookmark: DocumentVersionData?,
            pageIndex: Int,
            pageLinks: List<PageLink>,
            totalPageInfo: MutableList<LinkInfo>
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.invoke(document,
                        version,
                        bookmark,
                        pageIndex,
                        pageLinks,
                        totalPageInfo) as T
                }
            }
        }
    }

    /**
     * Starts as None, and launchStartupTasks moves it to Loading and then Success. Because it is
     * Compose state, each write recomposes readers of uiState.
     */
    private val uiStateHolder: MutableState<PageState> =
        mutableStateOf(PageState.None)

    /**
     * Chooses the branch taken by handleTouch. DefaultMode together with a disabled selection
     * makes isIdle true.
     */
    var interactionMode: EditMode = EditMode.DefaultMode

    val selection = PdfPageSelection(this)


    /**
     * Receives the page box size in init, which runs after this initializer.
     */
    val pageSizeTracker: PageSizeTracker =
        PageSizeTracker()

    val textSelectionHandler: SelectionController = SelectionController(this)

    /**
     * Consulted first on a default-mode touch, and its selection is cleared after a tap selects a
     * word.
     */
    val scrollGestureHandler: AnnotationToolController = AnnotationToolController(this)

    /**
     * Last fallback for a default-mode touch.
     */
    val longPressHandler: SelectionTapHandler = SelectionTapHandler(this)

    val highlightHandler: AnnotationRenderer = AnnotationRenderer(this)

    val annotationHandler: InkPresenter = InkPresenter(this)

    val formHandler: TextAnnotationController = TextAnnotationController(this)

    val linkHandler: AnnotationDrawingController = AnnotationDrawingController(this)

    /**
     * Its selection is reset before every touch in open or closed mode.
     */
    val inkHandler: PdfSelectionController = PdfSelectionController(this)

    /**
     * Reset by refreshAnnotations.
     */
    val signatureHandler: AnnotationEraserController = AnnotationEraserController(this)

    /**
     * Drawn last, above every other layer, whether or not overlays are enabled.
     */
    private val searchHighlightHandler: SearchHighlighter = SearchHighlighter(this)

    /**
     * Mirrors observeVersionOffset only when the document type supports annotations; otherwise it
     * stays false.
     */
    private val isLoadingState: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    val loadingFlow: StateFlow<Boolean> get() = isLoadingState

    /**
     * Mirrors observeVersion under the same condition as the loading flag.
     */
    private val isSearchingState: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    /**
     * Exposed with its mutable type, so callers can also write the searching flag.
     */
    val searchingFlow: MutableStateFlow<Boolean> get() = isSearchingState

    /**
     * When false, drawPage skips the five overlay drawers but still draws the first three layers
     * and the search highlights.
     */
    var overlaysEnabled: Boolean = true

    /** Whether the page is to tell the reader that the selected text was copied. */
    val copiedMessage: MutableState<Boolean> = mutableStateOf(false)

    /** The page's text annotations with their attachments, which the page's PDF view draws. */
    val notes: StateFlow<List<app.model2.AnnotationWithVisibleAttachments>> by lazy {
        (annotationsRepository.observeContentByPage(version.book.id, pageOffset)
            as kotlinx.coroutines.flow.Flow<List<app.model2.AnnotationWithVisibleAttachments>>)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    /** Whether a newer loaded version of this loose-leaf document replaces this page. */
    val isOldPage: StateFlow<Boolean> by lazy {
        // Lazy, so collection begins on first read and then continues eagerly for the view model's
        // lifetime. It reads false until the first emission, then true whenever this page's id is
        // in the emitted list.
        documentsRepository.observeSpine(versionWithPages.version.id, versionWithPages.version.documentId)
            .map { pageIds -> page.id in pageIds }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    }

    /** Whether this version of the loose-leaf document added (or replaced) this page. */
    val isNewPage: StateFlow<Boolean> by lazy {
        // Same lazy, eager and false-by-default behaviour as isOldPage, but fed by observeOffset.
        documentsRepository.observeOffset(versionWithPages.version.id, versionWithPages.version.documentId)
            .map { pageIds -> page.id in pageIds }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    }

    /**
     * viewModelScope runs on Dispatchers.Main.immediate, so the loading coroutine may start before
     * this block returns. The state holders it writes are declared above, which keeps them
     * initialized.
     */
    init {
        launchStartupTasks()

        pageSizeTracker.setPageSize(page.box.width, page.box.height)
    }

    val uiState: PageState
        get() = uiStateHolder.value

    /**
     * Prefers linkHandler's selected annotation over formHandler's, and is null when neither has
     * one.
     */
    val activeItem: Annotation2?
        get() {
            val form = linkHandler.state.selectedAnnotation
            if (form != null) return form

            val text = formHandler.state.selectedAnnotation

            return text ?: null
        }

    val isFormLocked: Boolean
        get() {
            return !formHandler.state.isEditable
        }

    val isIdle: Boolean
        get() {
            return interactionMode == EditMode.DefaultMode && !selection.isEnabled
        }

    /**
     * Data loading runs for every document type, while the searching and loading mirrors run only
     * when annotations are supported. The three coroutines are independent, so their order of
     * completion is not fixed.
     */
    private fun launchStartupTasks() {
        viewModelScope.launch {
            updateUiState(PageState.Loading)

            // If this call throws, uiState stays Loading, since no other state is set here.
            val pageData = documentFilesRepository.loadPageData(
                document.id, versionWithPages.version.id, page.id
            )

            updateUiState(PageState.Success(pageData))
        }

        if (document.type.supportsAnnotations) {
            viewModelScope.launch {
                documentsRepository.observeVersion(
                    versionWithPages.version.id,
                    document.id,
                    page.id
                ).collect { searching -> isSearchingState.value = searching }
            }

            viewModelScope.launch {
                documentsRepository.observeVersionOffset(
                    versionWithPages.version.id,
                    document.id,
                    page.id
                ).collect { loading -> isLoadingState.value = loading }
            }
        }
    }

    private fun updateUiState(state: PageState) {
        uiStateHolder.value = state
    }

    /**
     * Later calls paint over earlier ones: three drawers first, then the optional overlays, then
     * search highlights. Every call builds fresh drawers from the current handler state.
     */
    private fun drawPage(
        view: PDFView,
        paint: Paint,
        path: Path,
        canvas: Canvas
    ) {
        scrollGestureHandler.createDrawer(view, paint).a(canvas)
        longPressHandler.createDrawer(view, paint).a(canvas)
        textSelectionHandler.createDrawer(view, paint).a(canvas)

        if (overlaysEnabled) {
            highlightHandler.createDrawer(view, paint, path).a(canvas)
            annotationHandler.createCanvasDrawer(view, paint, path).a(canvas)
            formHandler.createDrawer(view, paint).a(canvas)
            linkHandler.createOverlay(view, paint).a(canvas)
            inkHandler.createDrawer(view, paint).a(canvas)
        }

        searchHighlightHandler.createDrawer(view, paint).a(canvas)
    }

    /**
     * The returned object captures view, paint and path, so each canvas it is called with is drawn
     * by drawPage with those same objects.
     */
    fun createPageDrawer(
        view: PDFView,
        paint: Paint,
        path: Path
    ): c_2 {
        return c_2 { canvas ->
            drawPage(view, paint, path, canvas)
        }
    }

    /**
     * Ignored until loading succeeds. When a word is selected at the point, the other handler's
     * selection is cleared so that only one stays active.
     */
    fun handleTap(x: Float, y: Float) {
        if (uiState is PageState.Success) {
            if (textSelectionHandler.selectWordAt(x, y)) {
                scrollGestureHandler.clearSelectionIfSet()
            }
        }
    }

    /**
     * Clears both selections. Both calls run before the results are combined, so neither is
     * skipped, and the result is true when either cleared something.
     */
    fun hasPendingChanges(): Boolean {
        val formReset = textSelectionHandler.clearSelection()
        val signReset = scrollGestureHandler.clearSelectionIfSet()
        return formReset || signReset
    }

    /**
     * Records the URL against the version and pageOffset in a coroutine; nothing here opens the
     * URL.
     */
    fun openUrl(url: String) {
        viewModelScope.launch {
            statisticsRepository.fetchRecord(versionWithPages.version.id, pageOffset, url)
        }
    }

    /**
     * Words reach textSelectionHandler only if scrollGestureHandler accepts them.
     */
    fun selectWords(words: List<Word>) {
        if (scrollGestureHandler.acceptsWords(words)) {
            textSelectionHandler.selectWords(words)
        }
    }

    /**
     * Returns whether the touch was consumed. An enabled selection consumes every touch before the
     * mode is checked.
     */
    fun handleTouch(x: Float, y: Float) : Boolean {
        if (selection.isEnabled) {
            return true
        }

        return when (interactionMode) {
            EditMode.DefaultMode -> {
                // Short-circuits: hasPendingChanges, which clears selections, runs only when onTap
                // returns false, and longPressHandler runs only when nothing was cleared.
                scrollGestureHandler.onTap(x, y) || hasPendingChanges() || longPressHandler.handleTap(
                    x,
                    y
                )
            }

            EditMode.OpenMode, EditMode.ClosedMode -> {
                // Runs on every touch in these modes, before linkHandler and then formHandler are
                // tried.
                inkHandler.resetSelection()
                linkHandler.selectAt(x, y)
                        || formHandler.selectAnnotationAt(x, y)
            }

            is EditMode.DrawingSelectionMode -> {
                linkHandler.clearSelection()
            }

            is EditMode.TextMode -> {
                // For example, a tap that handleTapOutside rejects while formHandler holds an
                // annotation sets a Dismiss event. It is still consumed even when the state is not
                // Success and no event can be set.
                if (formHandler.handleTapOutside(x, y)) {
                    true
                } else if (!formHandler.hasNoAnnotation()) {
                    if (uiState is PageState.Success) {
                        updateUiState((uiState as PageState.Success).copy(event = ReaderEvent.Dismiss))
                    }

                    true
                } else {
                    false
                }
            }

            else -> {
                // Any other mode leaves the touch unconsumed.
                false
            }
        }
    }

    fun showConfirmation() {
        if (uiState is PageState.Success) {
            updateUiState(
                (uiState as PageState.Success)
                    .copy(showAnnotationAlert = true)
            )
        }
    }

    /**
     * The alert is hidden whatever the answer, and only true also launches clearPreferences.
     */
    fun syncAnnotations(sync: Boolean) {
        if (uiState is PageState.Success) {
            updateUiState((uiState as PageState.Success).copy(showAnnotationAlert = false))
        }

        if (sync) {
            viewModelScope.launch { appStateRepository.clearPreferences() }
        }
    }

    /**
     * A null event means none is pending; sendEvent sets one.
     */
    fun dismissDialog() {
        if (uiState is PageState.Success) {
            updateUiState((uiState as PageState.Success).copy(event = null))
        }
    }

    /**
     * The selection and the handler state are reset in the same coroutine before the repository
     * refresh starts.
     */
    fun refreshAnnotations() {
        viewModelScope.launch {
            linkHandler.clearSelection()

            signatureHandler.resetState()

            annotationsRepository.refreshPageAnnotations(
                versionWithPages.version.id,
                pageOffset
            )
        }
    }

    fun sendEvent(event: ReaderEvent) {
        if (uiState is PageState.Success) {
            updateUiState((uiState as PageState.Success).copy(event = event))
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        operator fun invoke(
            document: Document3,
            version: DocumentVersionWithPages,
            bookmark: DocumentVersionData?,
            pageIndex: Int,
            pageLinks: List<PageLink>,
            totalPageInfo: MutableList<LinkInfo>
        ): PdfPageViewModel
    }
}
