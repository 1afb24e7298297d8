/*
 * Sorts each emitted list of AnnotationFolder, imported here under the alias Annotation2, with the
 * comparator from getTitleComparator and forwards the sorted copy.
 */
package app.annotations.detail

import annotation.getTitleComparator
import app.model2.AnnotationFolder as Annotation2
import kotlinx.coroutines.flow.FlowCollector

internal class OrderedListCollector(private val collector: FlowCollector<List<Annotation2>>) : FlowCollector<List<Annotation2>> {
    override suspend fun emit(value: List<Annotation2>) {
        val ordered = value.sortedWith(getTitleComparator())
        collector.emit(ordered)
    }
}
