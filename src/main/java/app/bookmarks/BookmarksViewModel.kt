/*
 * Backs the bookmarks list for one document version. Annotations observed from the DAO for the
 * version id are re-sorted on every emission, combined with the selected bookmark's id, and
 * exposed as one state flow. Deletes and renames run in viewModelScope and reach the list only
 * when the DAO's flow emits again. Leaving the opening page removes a sync listener keyed by
 * document, version and initial page, and loadPages saves a range of one page through the version
 * store. The first four constructor values come through the assisted factory, which provideFactory
 * wraps as a ViewModelProvider.Factory.
 */
package app.bookmarks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import android.net.Uri
import app.data2.ContentDao
import app.data2.RangeSpan as RangeSpanEntity
import app.data2.SyncController
import app.data2.VersionStore
import app.model2.Annotation2
import app.model2.AnnotationWithVisibleAttachments
import app.model2.Document3
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BookmarksViewModel @AssistedInject constructor(
    @Assisted private val document: Document3,
    @Assisted val versionWithPages: DocumentVersionWithPages,
    @Assisted val source: DocumentVersionData?,
    @Assisted private val initialPage: Int,
    private val annotationsRepository: ContentDao,
    private val documentFilesRepository: VersionStore,
    private val readerBackNavigationRepository: SyncController,
) : ViewModel() {

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            document: Document3,
            version: DocumentVersionWithPages,
            source: DocumentVersionData?,
            initialPage: Int,
        ): BookmarksViewModel
    }

    /**
     * Primary sort key; compareBy orders a null key before any non-null one.
     */
    private object SortByPage :
        Function1<AnnotationWithVisibleAttachments, Comparable<*>?> {
        override fun invoke(p1: AnnotationWithVisibleAttachments): Comparable<*>? {
            return p1.annotation.place.pageIndex
        }
    }

    /**
     * Tie-breaker within one page: ascending updateTimestamp, so page 3 updated at 5 comes before
     * page 3 updated at 9.
     */
    private object SortByDate :
        Function1<AnnotationWithVisibleAttachments, Comparable<*>?> {
        override fun invoke(p1: AnnotationWithVisibleAttachments): Comparable<*>? {
            return p1.annotation.updateTimestamp
        }
    }

    // Emits each list of bookmarks sorted by page, then by last update.
    private class SortedFlow(private val source: Flow<List<AnnotationWithVisibleAttachments>>) :
        Flow<List<AnnotationWithVisibleAttachments>> {
        private class SortedCollector constructor(
            private val collector: FlowCollector<List<AnnotationWithVisibleAttachments>>,
        ) : FlowCollector<List<AnnotationWithVisibleAttachments>> {
            override suspend fun emit(value: List<AnnotationWithVisibleAttachments>) {
                // Builds a new sorted list for each emission; sortedWith is stable, so bookmarks
                // equal on both keys keep the DAO's order.
                collector.emit(value.sortedWith(compareBy(SortByPage, SortByDate)))
            }
        }

        override suspend fun collect(collector: FlowCollector<List<AnnotationWithVisibleAttachments>>) =
            source.collect(SortedCollector(collector))
    }

    private val annotationsFlow = SortedFlow(
        annotationsRepository.observeAnnotations(versionWithPages.version.id)
    )

    /**
     * Holds only a uuid. The selected item is looked up again in each new list, so after that
     * bookmark is deleted the state shows no selection while this id stays set.
     */
    private val selectedBookmarkId = MutableStateFlow<String?>(null)

    /**
     * Lazily starts collecting at the first subscriber and keeps collecting for the view model's
     * lifetime. The initial null list lets readers tell not-yet-loaded from an empty list.
     */
    val bookmarks = combine(
        annotationsFlow,
        selectedBookmarkId
    ) { list, selectedId ->
        BookmarksState(
            list,
            list.firstOrNull { it.annotation.uuid == selectedId },
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        BookmarksState(
            null,
            null,
        )
    )

    fun onPageChanged(page: Int) {
        // Only a move away from the opening page acts; returning to initialPage does nothing, and
        // each further call repeats the same removal.
        if (initialPage != page) {
            readerBackNavigationRepository.removeSyncListener(
                RangeSpan(
                    documentId = document.id,
                    fileId = versionWithPages.version.id,
                    pageId = initialPage,
                )
            )
        }
    }

    fun removeBookmark(annotationBookmark: AnnotationWithVisibleAttachments) {
        // Runs the delete on the IO dispatcher. The list is not edited here; it changes when the
        // observed annotations flow emits.
        viewModelScope.launch(Dispatchers.IO) {
            annotationsRepository.deleteAnnotation(annotationBookmark.annotation)
        }
    }

    fun selectBookmark(bookmark: AnnotationWithVisibleAttachments) {
        selectedBookmarkId.value = bookmark.annotation.uuid
    }

    /**
     * pageIndex indexes versionWithPages.pages, so a value outside 0 until pages.size throws
     * before anything is saved. start and endInclusive pass through unchecked, and the Uri from
     * saveVersionRange may be null.
     */
    suspend fun loadPages(pageIndex: Int, start: Int, endInclusive: Int): Uri? {
        return documentFilesRepository.saveVersionRange(
            documentId = document.id,
            fileId = versionWithPages.version.id,
            pageId = versionWithPages.pages[pageIndex].id,
            rangeStart = start,
            rangeEndInclusive = endInclusive,
        )
    }

    fun clearSelection() {
        selectedBookmarkId.value = null
    }

    fun renameBookmark(
        annotationBookmark: AnnotationWithVisibleAttachments,
        title: String?,
    ) {
        // Only the first attachment can hold the title, and only if it is Annotation2.Text;
        // anything else counts as no title, so a non-blank title adds a new text. A null or blank
        // title deletes an existing text and does nothing when there is none.
        viewModelScope.launch {
            val attachment = annotationBookmark.attachments.firstOrNull() as? Annotation2.Text
            if (title.isNullOrBlank()) {
                if (attachment != null) {
                    annotationsRepository.deleteText(attachment)
                }
            } else {
                if (attachment == null) {
                    annotationsRepository.addText(annotationBookmark.annotation.uuid, title)
                } else {
                    annotationsRepository.updateText(
                        attachment.copy(text = title)
                    )
                }
            }
        }
    }

    /** The bookmarks list state, as the bookmarks tab reads it. */
    val documentUiState: StateFlow<BookmarksState> get() = bookmarks

    fun getVersion(): DocumentVersionWithPages = versionWithPages

    fun getDocumentVersionData(): DocumentVersionData? = source

    /** Remembers the page the reader goes back to (the bookmark's page). */
    fun saveCurrentPage(page: Int) = onPageChanged(page)

    companion object {
        // The returned factory ignores modelClass and does an unchecked cast, so any requested
        // class gets a BookmarksViewModel built from these four values.
        fun provideFactory(
            assistedFactory: AssistedFactory,
            document: Document3,
            version: DocumentVersionWithPages,
            source: DocumentVersionData?,
            initialPage: Int,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(document, version, source, initialPage) as T
            }
        }
    }
}
