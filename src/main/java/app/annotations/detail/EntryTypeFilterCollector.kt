/*
 * Keeps only the Annotation2.Link elements of each emitted list, in their original order, and
 * forwards the result, even when it is empty.
 */
package app.annotations.detail

import app.model2.Annotation2
import kotlinx.coroutines.flow.FlowCollector

internal class EntryTypeFilterCollector(private val collector: FlowCollector<List<Annotation2.Link>>) : FlowCollector<List<Annotation2>> {
    override suspend fun emit(value: List<Annotation2>) {
        val filtered = value.filterIsInstance<Annotation2.Link>()
        collector.emit(filtered)
    }
}
