package app.search2

import app.model2.LoadingStatus as DownloadStatus
import app.model2.DocumentVersion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapping document versions to their download status by id
 */
class MappedFlowCollector(
    private val upstream: Flow<List<DocumentVersion>>
) : Flow<Map<Long, DownloadStatus?>> {

    override suspend fun collect(collector: FlowCollector<Map<Long, DownloadStatus?>>) {
        // Each upstream list is emitted as exactly one map, in upstream order.
        upstream.collect(MapEntriesSuspend(collector))
    }
}
