package ui.library

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListFlow(
    private val source: Flow<List<LibraryItem>>,
) : Flow<List<LibraryItem>> {

    override suspend fun collect(collector: FlowCollector<List<LibraryItem>>) {
        source.collect(ListMapper(collector))
    }

    class ListMapper(private val collector: FlowCollector<List<LibraryItem>>) :
        FlowCollector<List<LibraryItem>> {
        override suspend fun emit(value: List<LibraryItem>) {
            collector.emit(value.flattenDocuments())
        }
    }
}
