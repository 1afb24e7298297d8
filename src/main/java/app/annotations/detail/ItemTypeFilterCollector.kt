/*
 * Keeps only the Annotation2.Audio elements of each emitted list, in their original order, and
 * forwards the result, even when it is empty.
 */
package app.annotations.detail

import app.model2.Annotation2
import kotlinx.coroutines.flow.FlowCollector

internal class ItemTypeFilterCollector(private val collector: FlowCollector<List<Annotation2.Audio>>) : FlowCollector<List<Annotation2>> {
    override suspend fun emit(value: List<Annotation2>) {
        val filtered = value.filterIsInstance<Annotation2.Audio>()
        collector.emit(filtered)
    }
}
