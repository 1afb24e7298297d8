package app.editor

import android.content.Context
import annotation.resolveListIndex
import annotation.resolveListIndexReversed
import app.data2.InstallationApi
import app.data2.PreferenceStore
import app.datastore.AppState
import app.model2.DocumentFormat
import app.model2.DocumentVersionWithPages
import app.model2.PageInfo
import app.reader.ReaderState
import app.reader.ReaderViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

// The PDF reader's ViewModel as its controllers (this package) read it.

/** The application context, for files and the media player. */
val ReaderViewModel.context: Context get() = application

/** The document the reader shows; media files are stored under it. */
val ReaderViewModel.documentKey: Long get() = documentId

/** The version the reader shows; search results of other versions are not navigated. */
val ReaderViewModel.currentVersionId: Long get() = versionId

/** The drawing history, reset whenever the annotation tools are left. */
val ReaderViewModel.controlsState: HistoryController get() = navigationController

/** Forgets the drawing history (undo and redo). */
fun HistoryController.reset() = clearHistory()

/** The open document and the page shown, or null while loading or on error. */
val ReaderViewModel.readerState: ReaderSnapshot.Results?
    get() = (uiState as? ReaderState.Success)?.let { ReaderSnapshot.Results(it, currentPage.value ?: it.startPage) }

/** Whether the reader is logged in. */
fun InstallationApi.observeSignedIn(): Flow<Boolean> = observeLoginState()

/** The app's state (alerts already shown, ...). */
fun PreferenceStore.observe(): Flow<AppState> = observeFlags()

/**
 * The open PDF document as the controllers read it: [document] the version with its pages,
 * [pages] and [searchResult] the version's page list ([Pages.items]), [page] the page shown.
 */
sealed class ReaderSnapshot {

    open class Loaded(val state: ReaderState.Success, val page: Int) : ReaderSnapshot() {
        val document: DocumentVersionWithPages get() = state.version
        val pages: Pages get() = Pages(state.pages.pagesInfo)
        val searchResult: Pages get() = pages
        /** The version the page indices of [itemCount] map to. */
        val indexMap: DocumentVersionWithPages get() = state.version
        val itemCount: List<PageInfo> get() = state.pages.pagesInfo
    }

    /** The document is open; search hits are placed on its pages. */
    class Results(state: ReaderState.Success, page: Int) : Loaded(state, page)

    class Pages(val items: List<PageInfo>)
}

/** The version's id for the statistics and whether it is read as a trial (preview). */
class VersionMetadata(val id: Long, val synced: Boolean)

val DocumentVersionWithPages.metadata: VersionMetadata
    get() = VersionMetadata(
        id = version.documentId,
        synced = version.variants.firstOrNull { it.format == DocumentFormat.PDF }?.let { it.isTrial && !it.isOwn } ?: false,
    )

/** The position in [pages] (the version's page list) of the page [index] of [version]. */
@JvmName("resolveListIndexOf")
fun resolveListIndex(version: DocumentVersionWithPages, index: Int, pages: List<PageInfo>?): Int =
    version.resolveListIndex(figureIndex = index, trialPages = pages)

fun DocumentVersionWithPages.resolveListIndex(pageIndex: Int, items: List<PageInfo>?): Int =
    resolveListIndex(figureIndex = pageIndex, trialPages = items)

fun DocumentVersionWithPages.resolveListIndexReversed(pageIndex: Int, items: List<PageInfo>?): Int =
    resolveListIndexReversed(listIndex = pageIndex, trialPages = items)

/** The open document, as the bookmark editor reads it. */
val ReaderViewModel.searchState: ReaderSnapshot.Results? get() = readerState

/** The page the bookmark editor works on: the page shown. */
val ReaderViewModel.focusPosition: MutableStateFlow<Int?> get() = currentPage
