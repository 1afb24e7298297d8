package app.flow

import app.db.entity.MediaLibraryDownloadEntity
import app.model2.MediaFileDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the first download of each list, or null for an empty list.
 */
class FirstItemFlow(
    private val upstream: Flow<List<MediaLibraryDownloadEntity>>
) : Flow<MediaFileDownload?> {

    override suspend fun collect(collector: FlowCollector<MediaFileDownload?>) {
        // Emits once for every upstream list, so an empty list still yields null rather than being
        // skipped.
        upstream.collect { list ->
            collector.emit(list.firstOrNull()?.toModel())
        }
    }
}
