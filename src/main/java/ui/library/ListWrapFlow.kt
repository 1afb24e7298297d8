/*
 * Wraps each list of VersionWithLoadingInfoEntity from the source into one DownloadState of
 * domain-version and loading-state pairs.
 */
package ui.library

import app.db.entity.VersionWithLoadingInfoEntity
import app.model2.VersionVariant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListWrapFlow(
    private val source: Flow<List<VersionWithLoadingInfoEntity>>,
) : Flow<DownloadState> {

    override suspend fun collect(collector: FlowCollector<DownloadState>) {
        source.collect(ListWrapMapper(collector))
    }

    class ListWrapMapper(private val collector: FlowCollector<DownloadState>) :
        FlowCollector<List<VersionWithLoadingInfoEntity>> {
        override suspend fun emit(value: List<VersionWithLoadingInfoEntity>) {
            // Order is kept: the pair at index i comes from entity i, and an empty list yields a
            // DownloadState over an empty list.
            collector.emit(DownloadState(value.map { it.versionWithVariants.toDomainModel() to it.loadingInfo.toState() }))
        }
    }
}
