/*
 * Converts each upstream attachment list into a list of Annotation2 and leaves out failed
 * conversions. collect wraps the caller's collector in ItemIdsCollector, so every upstream list
 * produces exactly one emitted list, which may be empty.
 */
package app.flow

import annotation.placed.AnnotationAttachment
import app.model2.Annotation2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow transformer that maps Flow<List<AnnotationAttachment>> to Flow<List<Annotation2>>.
 * Replaces each attachment by its corresponding Annotation2 element, dropping attachments that have none.
 */
class ItemIdsFlow(
    private val upstream: Flow<List<AnnotationAttachment>>
) : Flow<List<Annotation2>> {

    override suspend fun collect(collector: FlowCollector<List<Annotation2>>) {
        upstream.collect(ItemIdsCollector(collector))
    }

    class ItemIdsCollector(
        private val downstream: FlowCollector<List<Annotation2>>
    ) : FlowCollector<List<AnnotationAttachment>> {
        override suspend fun emit(value: List<AnnotationAttachment>) {
            // Not presized, because attachments whose conversion returns null are left out. For
            // example, three attachments with one null conversion give a two-element list.
            val result = ArrayList<Annotation2>()
            for (id in value) {
                val annotation: Annotation2? = id.toAnnotation()
                if (annotation != null) result.add(annotation)
            }
            downstream.emit(result)
        }
    }
}
