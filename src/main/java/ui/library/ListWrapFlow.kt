package ui.library

import app.model2.VersionVariant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListWrapFlow(
    private val source: Flow<List<VersionVariant>>,
) : Flow<DownloadState> {

    override suspend fun collect(collector: FlowCollector<DownloadState>) {
        source.collect(ListWrapMapper(collector))
    }

    class ListWrapMapper(private val collector: FlowCollector<DownloadState>) :
        FlowCollector<List<VersionVariant>> {
        override suspend fun emit(value: List<VersionVariant>) {
            collector.emit(DownloadState(value))
        }
    }
}
