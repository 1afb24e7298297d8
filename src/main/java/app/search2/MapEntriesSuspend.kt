/*
 * For each emitted list of document versions, sends downstream a map from version id to the
 * loading status of the version's preferred variant.
 */
package app.search2

import app.model2.LoadingStatus as DownloadStatus
import app.model2.DocumentVersion
import kotlinx.coroutines.flow.FlowCollector

class MapEntriesSuspend(
    private val downstream: FlowCollector<Map<Long, DownloadStatus?>>
) : FlowCollector<List<DocumentVersion>> {
    override suspend fun emit(value: List<DocumentVersion>) {
        // If two versions share an id, the later one in the list wins.
        val finalDestination = value.associateBy { version -> version.id }

        val status = finalDestination.mapValues { entry ->
            entry.value.preferredVariant?.loadingStatus
        }
        downstream.emit(status)
    }
}
