/*
 * Turns each upstream list of stored downloads into a same-order list of models.
 */
package app.flow

import app.db.entity.MediaLibraryDownloadEntity
import app.model2.MediaFileDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every list of stored downloads to its models.
 */
class ItemListFlow(
    private val upstream: Flow<List<MediaLibraryDownloadEntity>>
) : Flow<List<MediaFileDownload>> {

    override suspend fun collect(collector: FlowCollector<List<MediaFileDownload>>) {
        // An empty list from upstream is emitted as an empty list.
        upstream.collect { list ->
            collector.emit(list.map { it.toModel() })
        }
    }
}
