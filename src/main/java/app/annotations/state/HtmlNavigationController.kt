/*
 * Keeps track of which spine entry and offset an HTML reader shows. It turns launch arguments,
 * link clicks, page buttons, printed-page picks and back-navigation entities into
 * PageAction.Navigate events posted to the view model. Each navigation builds a file URL under the
 * document's HTML content directory and a file URL for the tag-words file of that entry. It then
 * replaces the spine index and offset in the shared state flow. Most methods need
 * viewModel.state.descriptor to be loaded and return early or do nothing without it.
 */
package app.annotations.state

import android.net.Uri
import androidx.core.net.toUri
import app.data2.NavigationEntity
import app.data2.HTMLBackNavigationEntity as SpineChangeEvent
import app.htmlreader.HtmlReaderViewModel
import app.htmlreader.PageAction
import app.media2.AppFileStorage
import app.model2.Document2
import app.model2.VersionVariant
import app.reader.bridge.BridgeEvent
import app.support.lookupFileValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import java.net.URLDecoder
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * Every update replaces the whole state through copy, so printedPages is kept across navigations
 * and only loadPrintedPages sets it.
 */
class HtmlNavigationController(private val viewModel: HtmlReaderViewModel) {
    private val _state = MutableStateFlow(HtmlNavigationControllerState())
    val stateFlow = _state.asStateFlow()

    /**
     * A value of -1 means no spine index was requested, so navigateToInitialPosition falls back to
     * the stored last-read position.
     */
    private val spineIndex: Int = viewModel.savedStateHandle.get<Int>("spineIndex") ?: -1
    private val offset: Int? = viewModel.savedStateHandle.get<Int>("offset")
    /**
     * The link arrives URL-encoded and is decoded once here, e.g. "ch%201.html" becomes "ch
     * 1.html".
     */
    private val link: String? = viewModel.savedStateHandle.get<String>("link")?.let { URLDecoder.decode(it, "UTF-8") }
    val fileId: String? = viewModel.savedStateHandle.get("file_id")

    /**
     * Emits the spineIndex of every state, null included, so the operators after it can keep only
     * distinct, non-null page changes.
     */
    private fun StateFlow<HtmlNavigationControllerState>.filterStateByIndex(): Flow<Int?> {
        return object : Flow<Int?> {
            override suspend fun collect(collector: FlowCollector<Int?>) {
                this@filterStateByIndex.collect { state ->
                    collector.emit(state.spineIndex)
                }
            }
        }
    }

    suspend fun loadPrintedPages() {
        // Each new spine index is looked up through the descriptor with lookupFileValue and saved
        // for versionId. An empty string is saved when there is no descriptor or the lookup gives
        // null.
        _state.filterStateByIndex().distinctUntilChanged().filterNotNull().collect {
            val fileId = if (viewModel.state.descriptor == null) {
                ""
            } else {
                viewModel.state.descriptor!!.lookupFileValue(it) ?: ""
            }
            viewModel.readerLifecycleRepository.savePurchase(viewModel.versionId, fileId)
        }

        val document = viewModel.state.descriptor ?: return
        // Builds one PrintedPage per page break of each spine resource, in spine order, so the
        // list follows reading order.
        val primedPages = mutableListOf<PrintedPage>()
        for (resource in document.spine) {
            val pages = viewModel.loadPageBreaks(resource.fileId)
            primedPages.addAll(pages.map {
                PrintedPage(
                    fileId = resource.fileId,
                    wordIndex = it.wordIndex,
                    title = it.page
                )
            })
        }
        _state.value = _state.value.copy(printedPages = primedPages)
    }

    val currentFileId: String?
        get() {
            // Returns null until a spine index is set or while no descriptor is loaded; the index
            // is assumed to lie inside the spine.
            val spineIndex = _state.value.spineIndex ?: return null
            val document = viewModel.state.descriptor ?: return null
            return document.spine[spineIndex].fileId
        }

    val pageCounter: String?
        get() {
            val document = viewModel.state.descriptor ?: return null
            val spine = _state.value.spineIndex ?: return null
            // Spine index 2 in a 10-entry spine gives "3 / 10".
            return "${spine + 1} / ${document.spine.size}"
        }

    val hasNextPage: Boolean
        get() {
            val spineIndex = _state.value.spineIndex ?: return false
            // Compares against pageCount, not the spine size: with index 4 and pageCount 5 the
            // result is false.
            return spineIndex < viewModel.state.pageCount - 1
        }

    val hasPreviousPage: Boolean
        get() {
            val spineIndex = _state.value.spineIndex ?: return false
            return spineIndex > 0
        }

    fun handleEvent(event: BridgeEvent) {
        when (event) {
            is BridgeEvent.LinkClicked -> {
                // Links whose scheme is not file open externally; file links are treated as pages
                // of this document.
                val uri = event.url.toUri()
                if (uri.scheme != "file") {
                    viewModel.postEvent(PageAction.OpenExternal(uri))
                } else {
                    // The position being left is handed to removeSyncListener as a
                    // SpineChangeEvent built from the current spine index and offset.
                    _state.value.spineIndex?.let { spineIndex ->
                        viewModel.backNavigationRepository.removeSyncListener(
                            SpineChangeEvent(
                                viewModel.documentId,
                                viewModel.versionId,
                                spineIndex,
                                _state.value.offset
                            )
                        )
                    }
                    // If the target file is not in the spine, the state stays the same and no
                    // event is posted.
                    val spine = findPageIndex(uri)
                    if (spine >= 0) {
                        viewModel.resetEvents()
                        // The offset resets to 0, and the link's fragment is passed on so the page
                        // can jump to that anchor.
                        _state.value = _state.value.copy(spineIndex = spine, offset = 0)
                        viewModel.state.descriptor?.let { document ->
                            viewModel.postEvent(
                                buildPageNavigation(
                                    document,
                                    spine,
                                    uri.fragment,
                                    null
                                )
                            )
                        }
                    }
                }
            }

            is BridgeEvent.OffsetChanged -> {
                // Scroll reports from the page keep the offset current, so later back-navigation
                // entities and syncPendingEntity compare against it.
                _state.value = _state.value.copy(offset = event.offset)
            }

            is BridgeEvent.ExternalLink -> {
                viewModel.postEvent(PageAction.OpenResource(viewModel.versionId, event.url.toUri()))
            }
            else -> Unit
        }
    }

    private fun findPageIndex(uri: Uri): Int {
        val documentUri = AppFileStorage.htmlContentDir(
            viewModel.context, viewModel.documentId, viewModel.versionId
        ).path.toUri()

        // Drops from the link's path every segment that also occurs in the content directory path,
        // wherever it occurs. For example, /d/html/text/ch1.html under /d/html gives
        // "text/ch1.html".
        val fileName = uri.pathSegments.minus(documentUri.pathSegments.toSet())
            .joinToString(separator = "/")

        val document = viewModel.state.descriptor ?: return -1
        // Returns -1 when there is no descriptor, no resource has that file name, or the resource
        // is not in the spine.
        val fileId = document.resources.firstOrNull { it.fileName == fileName }?.fileId ?: return -1
        return document.spine.indexOfFirst { it.fileId == fileId }
    }

    /**
     * The order of precedence is the file_id argument, then link, then spineIndex, then the HTML
     * variant's last-read position. If none of these is set, navigation goes to the start of spine
     * entry 0.
     */
    fun navigateToInitialPosition() {
        val document = viewModel.state.descriptor ?: return
        val savedVersion = viewModel.state.version
        val preference = (savedVersion?.preferredVariant as? VersionVariant.HtmlVariant)?.lastReadPosition

        fileId?.let {
            navigateToFile(it, offset)
            return
        }

        link?.let {
            navigateToLink(it, null)
            return
        }

        if (spineIndex >= 0) {
            navigateToPosition(document, spineIndex, offset)
        } else {
            when (preference) {
                null -> {
                    navigateToPosition(document, 0, 0)
                }

                else -> {
                    navigateToPosition(document, preference.spineIndex, preference.offset)
                }
            }
        }
    }

    private fun navigateToPosition(document: Document2, spineIndex: Int, offset: Int?) {
        viewModel.postEvent(buildPageNavigation(document, spineIndex, null, offset))
        // The navigation event is posted first, then the state records the same spine index and
        // offset, keeping null offsets as null.
        _state.value = _state.value.copy(spineIndex = spineIndex, offset = offset)
    }

    /**
     * spineIndex must lie inside document.spine, or the list access throws.
     */
    private fun buildPageNavigation(
        document: Document2,
        spineIndex: Int,
        fragment: String?,
        offset: Int?
    ) = buildNavigation(document, document.spine[spineIndex].fileId, fragment, offset)

    private fun buildNavigation(
        document: Document2,
        fileId: String,
        fragment: String?,
        offset: Int?
    ): PageAction.Navigate {
        val resource = document.resources.firstOrNull { it.fileId == fileId }
        // Throws if the id has no resource; callers pass ids taken from the spine or from printed
        // pages.
        val fileName = resource?.fileName ?: throw IllegalArgumentException(
            "HtmlDescriptor navigation exception: there is no file with specified id: `$fileId`."
        )

        val pathname = AppFileStorage.htmlContentDir(
            viewModel.context, viewModel.documentId, viewModel.versionId
        ).resolve(fileName)

        // A fragment is appended after '#', e.g. ch1.html#note3, so the page can scroll to that
        // anchor.
        val url = if (fragment == null) "file://${pathname.path}" else "file://${pathname.path}#$fragment"
        val tagFile = AppFileStorage.tagWordsFile(
            viewModel.context, viewModel.documentId, viewModel.versionId, fileId
        )
        val innerUrl = "file://${tagFile.path}"
        return PageAction.Navigate(url, offset, fileId, innerUrl)
    }

    fun navigateToFile(fileId: String, offset: Int?) {
        val document = viewModel.state.descriptor ?: return
        // Resolves the id to its file name and routes it through navigateToLink; an unknown id
        // does nothing.
        val fileName = document.resources.firstOrNull { it.fileId == fileId }?.fileName ?: return
        return navigateToLink(fileName, offset)
    }

    fun navigateToLink(link: String, offset: Int?) {
        // The link is taken as a path relative to the content directory, then mapped back to a
        // spine index by findPageIndex.
        val documentUri =
            "${AppFileStorage.htmlContentDir(
                viewModel.context,
                viewModel.documentId,
                viewModel.versionId
            ).path}/$link".toUri()

        val spineIndex = findPageIndex(documentUri)
        if (spineIndex >= 0) {
            _state.value = _state.value.copy(
                spineIndex = spineIndex,
                offset = offset ?: 0
            )
            val url = "file://${
                AppFileStorage.htmlContentDir(
                    viewModel.context,
                    viewModel.documentId,
                    viewModel.versionId
                ).resolve(link).path
            }"
            // Taken from the spine entry that findPageIndex matched, so innerUrl is null only if
            // the descriptor is gone.
            val fileId = viewModel.state.descriptor?.spine?.get(spineIndex)?.fileId
            val innerUrl = fileId?.let {
                AppFileStorage.tagWordsFile(
                    viewModel.context,
                    viewModel.documentId,
                    viewModel.versionId,
                    it
                ).path
            }?.let {
                "file://$it"
            }
            viewModel.postEvent(PageAction.Navigate(url, offset, fileId, innerUrl))
        }
    }

    fun navigateToPrintedPage(printedPage: PrintedPage) {
        val document = viewModel.state.descriptor ?: return
        // As with link clicks, the page being left is handed to the back-navigation repository
        // before moving.
        _state.value.spineIndex?.let {
            viewModel.backNavigationRepository.removeSyncListener(
                SpineChangeEvent(viewModel.documentId, viewModel.versionId, it, _state.value.offset)
            )
        }

        val pageAction = buildNavigation(
            document = document,
            fileId = printedPage.fileId,
            fragment = null,
            offset = printedPage.wordIndex
        )
        // The spine index is recovered by parsing the built URL back; if the file is not in the
        // spine, -1 is stored.
        val spineIndex = findPageIndex(pageAction.url.toUri())
        _state.value = _state.value.copy(spineIndex = spineIndex, offset = pageAction.offset)
        viewModel.postEvent(pageAction)
    }

    fun syncPendingEntity() {
        val pendingEvent = viewModel.backNavigationRepository.getCurrentState() ?: return
        // A pending event for another document or version, or one that is not a SpineChangeEvent,
        // is removed. A matching event is removed only when it differs from the current spine
        // index or offset.
        if (pendingEvent.documentId == viewModel.documentId && pendingEvent.versionId == viewModel.versionId && pendingEvent is SpineChangeEvent) {
            val spineIndex = _state.value.spineIndex
            if (spineIndex == null || pendingEvent.spineIndex != spineIndex || pendingEvent.offset != _state.value.offset) {
                viewModel.backNavigationRepository.removeSyncListener(pendingEvent)
            }
        } else {
            viewModel.backNavigationRepository.removeSyncListener(pendingEvent)
        }

        // Runs in every case that reaches here, after the check above.
        viewModel.backNavigationRepository.addSyncListener(null)
    }

    fun goToNextPage() {
        val currentSpine = _state.value.spineIndex ?: return
        // The offset resets to 0 and pending events are cleared before the new page's navigation
        // is posted.
        val nextSpine = minOf(viewModel.state.pageCount, currentSpine + 1)
        _state.value = _state.value.copy(spineIndex = nextSpine, offset = 0)
        viewModel.resetEvents()
        viewModel.state.descriptor?.let { document ->
            viewModel.postEvent(buildPageNavigation(document, nextSpine, null, null))
        }
    }

    fun goToPreviousPage() {
        val currentSpine = _state.value.spineIndex ?: return
        // Floors at 0, so on the first page this reloads spine entry 0.
        val previousSpine = maxOf(0, currentSpine - 1)
        _state.value = _state.value.copy(spineIndex = previousSpine, offset = 0)
        viewModel.resetEvents()
        viewModel.state.descriptor?.let { document ->
            viewModel.postEvent(buildPageNavigation(document, previousSpine, null, null))
        }
    }

    fun handleEntity(entity: NavigationEntity) {
        // Ignores other entity kinds and negative spine indices.
        if (entity !is SpineChangeEvent) return
        if (entity.spineIndex >= 0) {
            viewModel.resetEvents()
            // A null offset is stored as 0, but the event is built with entity.offset as it came.
            _state.value = _state.value.copy(spineIndex = entity.spineIndex, offset = entity.offset ?: 0)
            viewModel.state.descriptor?.let { document ->
                viewModel.postEvent(
                    buildPageNavigation(
                        document,
                        entity.spineIndex,
                        fragment = null,
                        entity.offset
                    )
                )
            }
        }
    }
}
