/*
 * Shows a document's versions, each paired with its loading info, to the UI as state flows, and
 * passes the user's actions on version formats to the store. The store's download stream is
 * re-sorted newest first on every emission and shared eagerly from viewModelScope, starting from
 * null. A boolean flow is derived from that shared sorted state, starting false. Each action
 * method launches a coroutine and returns at once, so callers see the effects only through the
 * flows.
 */
package app.documents.versions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.VersionStore
import app.model2.DocumentFormat
import app.model2.DocumentVersion
import app.model2.LoadingInfo
import app.model2.LoadingStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DocumentVersionViewModel @Inject constructor(
    private val documentFilesRepository: VersionStore,
) : ViewModel() {

    /**
     * Passes o2 before o1, so higher loading numbers sort first: numbers 3 and 7 come out as 7,
     * then 3; equal numbers return 0 and keep their incoming order.
     */
    class NewestFirstComparator : Comparator<Pair<DocumentVersion, LoadingInfo>> {

        override fun compare(
            o1: Pair<DocumentVersion, LoadingInfo>,
            o2: Pair<DocumentVersion, LoadingInfo>
        ): Int {
            return compareValues(o2.second.number, o1.second.number)
        }
    }

    /**
     * Cold wrapper in which each collect subscribes upstream again and hands every list on as a
     * new sorted copy.
     */
    class SortedVersionsFlow(
        private val flow: Flow<List<Pair<DocumentVersion, LoadingInfo>>>,
    ) : Flow<List<Pair<DocumentVersion, LoadingInfo>>> {

        override suspend fun collect(collector: FlowCollector<List<Pair<DocumentVersion, LoadingInfo>>>) {
            flow.collect(SortedVersionsCollector(collector))
        }

        class SortedVersionsCollector(
            private val collector: FlowCollector<List<Pair<DocumentVersion, LoadingInfo>>>,
        ) : FlowCollector<List<Pair<DocumentVersion, LoadingInfo>>> {

            override suspend fun emit(value: List<Pair<DocumentVersion, LoadingInfo>>) {
                collector.emit(value.sortedWith(NewestFirstComparator()))
            }
        }
    }

    class MatchingVersionFlow(
        private val flow: Flow<List<Pair<DocumentVersion, LoadingInfo>>?>,
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(MatchingVersionCollector(collector))
        }

        class MatchingVersionCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<List<Pair<DocumentVersion, LoadingInfo>>?> {

            override suspend fun emit(value: List<Pair<DocumentVersion, LoadingInfo>>?) {
                // Null (nothing emitted yet) and an empty list both yield false; otherwise a pair
                // matches only if one of its variants has the pair's own format and is loaded, so
                // a PDF pair with a loading PDF and a loaded EPUB does not match.
                val matchingVersionFound = value?.firstOrNull { (version, loadingInfo) ->
                    version.variants
                        .any {
                            it.format == loadingInfo.format &&
                                    it.loadingStatus == LoadingStatus.LoadedStatus
                        }
                } != null
                collector.emit(matchingVersionFound)
            }
        }
    }

    /**
     * Eager start collects even without subscribers until viewModelScope ends; null marks "no list
     * yet", which differs from an empty list.
     */
    private val sortedVersions: StateFlow<List<Pair<DocumentVersion, LoadingInfo>>?> =
        SortedVersionsFlow(documentFilesRepository.observeDownloads())
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    /**
     * Reads the shared sorted state rather than the store, so no second store subscription is
     * opened; sort order does not change the result.
     */
    private val hasMatchingVersion: StateFlow<Boolean> =
        MatchingVersionFlow(flow = sortedVersions)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false,
        )

    /**
     * The caller is not told when the insert finishes.
     */
    fun saveVersionFormat(version: DocumentVersion, format: DocumentFormat) {
        viewModelScope.launch {
            documentFilesRepository.insertVersionData(version.documentId, version.id, format)
        }
    }

    /**
     * Any refreshed data reaches the UI through observeDownloads, not through a return value.
     */
    fun reloadVersions() {
        viewModelScope.launch {
            documentFilesRepository.syncVersions()
        }
    }

    fun getSortedVersions(): StateFlow<List<Pair<DocumentVersion, LoadingInfo>>?> = sortedVersions

    fun getHasMatchingVersion(): StateFlow<Boolean> = hasMatchingVersion

    fun applyVersionFormat(version: DocumentVersion, format: DocumentFormat) {
        viewModelScope.launch {
            documentFilesRepository.updateVersionData(version.documentId, version.id, format)
        }
    }

    /** Downloads one format of a version again (after a pause or an error). */
    fun retryDownload(version: DocumentVersion, format: DocumentFormat) = saveVersionFormat(version, format)

    /** Stops the download of one format of a version. */
    fun cancelDownload(version: DocumentVersion, format: DocumentFormat) = applyVersionFormat(version, format)

    /** Deletes the downloaded files of one format of a version. */
    fun deleteDownload(version: DocumentVersion, format: DocumentFormat) {
        // The removal shows up later through sortedVersions.
        viewModelScope.launch {
            documentFilesRepository.deleteVersionData(version.documentId, version.id, format)
        }
    }
}
