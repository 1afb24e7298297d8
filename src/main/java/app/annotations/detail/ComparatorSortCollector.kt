/*
 * Sorts each emitted list of Annotation2 with a new AnnotationComparator and forwards the sorted
 * copy downstream, leaving the incoming list unchanged.
 */
package app.annotations.detail

import app.model2.Annotation2
import app.annotations.detail.AttachmentsViewModel.AnnotationComparator
import kotlinx.coroutines.flow.FlowCollector

internal class ComparatorSortCollector(private val collector: FlowCollector<List<Annotation2>>) : FlowCollector<List<Annotation2>> {
    override suspend fun emit(value: List<Annotation2>) {
        val sorted = value.sortedWith(AnnotationComparator())
        collector.emit(sorted)
    }
}
