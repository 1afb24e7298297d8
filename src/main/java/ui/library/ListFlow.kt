/*
 * Converts each Document3 list from the source into a LibraryItem list through flattenDocuments,
 * one output per input.
 */
package ui.library

import app.model2.Document3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListFlow(
    private val source: Flow<List<Document3>>,
) : Flow<List<LibraryItem>> {

    override suspend fun collect(collector: FlowCollector<List<LibraryItem>>) {
        source.collect(ListMapper(collector))
    }

    class ListMapper(private val collector: FlowCollector<List<LibraryItem>>) :
        FlowCollector<List<Document3>> {
        override suspend fun emit(value: List<Document3>) {
            // An empty input list still produces an emission of whatever flattenDocuments returns
            // for it.
            collector.emit(value.flattenDocuments())
        }
    }
}
