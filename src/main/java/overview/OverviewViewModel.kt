/*
 * Builds the state for a grid overview of one document version's pages. It maps the annotation
 * stream to a per-page lookup, and maps two streams of page ids to grid positions. A search flag
 * switches the visible list between every page and only the chapter and section pages. Each custom
 * Flow wrapper makes a fresh collector on every collect and calls back into this view model for
 * the page list and location. The nested factory builds instances through the assisted factory
 * with the four values fixed when the factory was made.
 */
package overview

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import annotation.resolveListIndexReversed
import app.data2.ContentApi
import app.data2.ContentDao
import app.data2.RangeSpan
import app.data2.SyncController
import app.data2.VersionStore
import app.model2.AnnotationWithVisibleAttachments
import app.model2.Document3
import app.model2.DocumentVersionData
import app.model2.DocumentVersionWithPages
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class OverviewViewModel @AssistedInject constructor(
  @Assisted private val document: Document3,
  @Assisted val versionWithPages: DocumentVersionWithPages,
  @Assisted val location: DocumentVersionData?,
  @Assisted val currentPage: Int,
  private val documentFilesRepository: VersionStore,
  documentsRepository: ContentApi,
  private val readerBackNavigationRepository: SyncController,
  annotationsRepository: ContentDao,
  app: Application,
) : AndroidViewModel(app) {
  /**
   * Started eagerly, so annotations are gathered before the grid subscribes. Each emission becomes
   * a new map keyed by the resolved page index, so if two annotations resolve to the same index,
   * the later one in the list replaces the earlier one.
   */
  val pagesState =
    PageMapFlow(
      annotationsRepository.observeAnnotations(versionWithPages.version.id),
      this@OverviewViewModel
    ).stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

  /**
   * Only chapter-based document types observe the offset ids. Other types get a fixed empty list,
   * so `visiblePages` becomes empty while search is active.
   */
  val chapterPages: StateFlow<List<Int>> = if (document.type.isChapterBased) {
    FilteredPagesFlow(
      documentsRepository.observeOffset(versionWithPages.version.id, versionWithPages.version.documentId),
      this@OverviewViewModel
    ).stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
  } else MutableStateFlow(emptyList())

  /**
   * Same rule as `chapterPages`, but it reads the spine ids instead of the offset ids.
   */
  val sectionPages: StateFlow<List<Int>> = if (document.type.isChapterBased) {
    FilteredIndexFlow(
      documentsRepository.observeSpine(versionWithPages.version.id, versionWithPages.version.documentId),
      this@OverviewViewModel
    ).stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
  } else MutableStateFlow(emptyList())

  /**
   * Holds every position from 0 to pages.size - 1, the grid content when search is off.
   */
  private val pageIndexList by lazy { (0 until versionWithPages.pages.size).toList() }

  private val searchActive = MutableStateFlow(false)
  /**
   * When searching, duplicates are dropped and the result is sorted. For example, chapters [0, 4]
   * and sections [4, 7] give [0, 4, 7]. When not searching, every page is shown.
   */
  val visiblePages = combine(searchActive, chapterPages, sectionPages) { searching, chapters, sections ->
    if (searching) chapters.union(sections).toList().sorted() else pageIndexList
  }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

  /**
   * Only records a back-navigation entry, and only when a different page is chosen. The entry
   * holds `currentPage`, the page the overview was opened on, while `pageIndex` is used only for
   * the comparison.
   */
  fun navigateToPage(pageIndex: Int) {
    if (currentPage != pageIndex) {
      readerBackNavigationRepository.pushNavigation(
        RangeSpan(document.id, versionWithPages.version.id, currentPage)
      )
    }
  }

  /**
   * `pageIndex` must be a valid position in the page list, or the lookup throws. The page's id and
   * the target size are passed to the store, which returns a Uri or null.
   */
  suspend fun fetchPageImage(pageIndex: Int, targetWidth: Int, targetHeight: Int): Uri? {
    val pageId = versionWithPages.pages[pageIndex].id
    return documentFilesRepository.saveVersionRange(document.id, versionWithPages.version.id, pageId, targetWidth, targetHeight)
  }

  fun setSearchActive(active: Boolean) {
    searchActive.value = active
  }

  /**
   * Keeps page order, not id order, and drops ids that match no page. With page ids [10, 20, 30]
   * and index [30, 10, 99], the result is [0, 2].
   */
  private fun filterIndices(index: List<Long>): List<Int> =
    versionWithPages.pages.mapIndexedNotNull { i, page -> if (index.contains(page.id)) i else null }

  class PageMapFlow(
    private val upstream: Flow<List<AnnotationWithVisibleAttachments>>,
    private val viewModel: OverviewViewModel
  ) : Flow<Map<Int, AnnotationWithVisibleAttachments>> {
    override suspend fun collect(collector: FlowCollector<Map<Int, AnnotationWithVisibleAttachments>>) {
      upstream.collect(PageMapCollector(collector, viewModel))
    }

    class PageMapCollector(
      private val collector: FlowCollector<Map<Int, AnnotationWithVisibleAttachments>>,
      private val viewModel: OverviewViewModel
    ) : FlowCollector<List<AnnotationWithVisibleAttachments>> {
      override suspend fun emit(value: List<AnnotationWithVisibleAttachments>) {
        collector.emit(
          hashMapOf<Int, AnnotationWithVisibleAttachments>().apply {
            value.forEach {
              // `pageIndex` must not be null, or `!!` throws and ends the collection. The index is
              // resolved against the version's pages and the optional location's `primaryArray`.
              this[viewModel.versionWithPages.resolveListIndexReversed(it.annotation.place.pageIndex!!, viewModel.location?.primaryArray)] = it
            }
          }
        )
      }
    }
  }

  class FilteredPagesFlow(
    private val upstream: Flow<List<Long>>,
    private val viewModel: OverviewViewModel
  ) : Flow<List<Int>> {
    /**
     * This is a cold flow, so each collection subscribes to the offset ids again.
     */
    override suspend fun collect(collector: FlowCollector<List<Int>>) {
      upstream.collect(FilteredPagesCollector(collector, viewModel))
    }

    class FilteredPagesCollector(
      private val collector: FlowCollector<List<Int>>,
      private val viewModel: OverviewViewModel
    ) : FlowCollector<List<Long>> {
      override suspend fun emit(value: List<Long>) = collector.emit(viewModel.filterIndices(value))
    }
  }

  class FilteredIndexFlow(
    private val upstream: Flow<List<Long>>,
    private val viewModel: OverviewViewModel
  ) : Flow<List<Int>> {
    /**
     * This behaves like `FilteredPagesFlow`, but it is fed by the spine ids.
     */
    override suspend fun collect(collector: FlowCollector<List<Int>>) {
      upstream.collect(FilteredIndexCollector(collector, viewModel))
    }

    class FilteredIndexCollector(
      private val collector: FlowCollector<List<Int>>,
      private val viewModel: OverviewViewModel
    ) : FlowCollector<List<Long>> {
      override suspend fun emit(value: List<Long>) = collector.emit(viewModel.filterIndices(value))
    }
  }

  @overview.AssistedFactory
  interface AssistedFactory {
    /**
     * Takes the four assisted values in the same order as the constructor's assisted parameters.
     */
    fun create(
      @Assisted document: Document3,
      @Assisted documentVersion: DocumentVersionWithPages,
      @Assisted startPageNumber: DocumentVersionData?,
      @Assisted visiblePageNumber: Int,
    ): OverviewViewModel
  }

  companion object {
    /** The factory the content screen creates the overview's view model with (see [createFactory]). */
    fun provideFactory(
      assistedFactory: AssistedFactory,
      document: Document3,
      version: DocumentVersionWithPages,
      location: DocumentVersionData?,
      visiblePageIndex: Int,
    ): ViewModelProvider.Factory = createFactory(assistedFactory, document, version, location, visiblePageIndex)

    fun createFactory(
      assistedFactory: AssistedFactory,
      document: Document3,
      version: DocumentVersionWithPages,
      location: DocumentVersionData?,
      visiblePageIndex: Int,
    ): ViewModelProvider.Factory = AssistedViewModelFactory(assistedFactory, document, version, location, visiblePageIndex)

    private class AssistedViewModelFactory(
      private val assistedFactory: AssistedFactory,
      private val document: Document3,
      private val version: DocumentVersionWithPages,
      private val location: DocumentVersionData?,
      private val visiblePageIndex: Int,
    ) : ViewModelProvider.Factory {
      // The cast cannot be checked because `T` is erased. The factory ignores `modelClass` and
      // always builds an `OverviewViewModel`.
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T =
        assistedFactory.create(document, version, location, visiblePageIndex) as T
    }
  }
}
