/*
 * Wraps an upstream flow of AnnotationFolder lists, aliased as Annotation2, so each list arrives
 * ordered by collecting through OrderedListCollector.
 */
package app.annotations.detail

import app.model2.AnnotationFolder as Annotation2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OrderedListFlow(private val flow: Flow<List<Annotation2>>) : Flow<List<Annotation2>> {
    override suspend fun collect(collector: FlowCollector<List<Annotation2>>) {
        flow.collect(OrderedListCollector(collector))
    }
}
