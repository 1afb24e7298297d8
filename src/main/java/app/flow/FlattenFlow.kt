/*
 * Turns each upstream list of placed annotations into one flat list of domain folders. Every
 * collect call collects upstream through FlattenCollector, which emits once for each upstream
 * list.
 */
package app.flow

import annotation.placed.PlacedAnnotationWithAttachments
import app.model2.AnnotationFolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlattenFlow(
    private val upstream: Flow<List<PlacedAnnotationWithAttachments>>
) : Flow<List<AnnotationFolder>> {

    override suspend fun collect(collector: FlowCollector<List<AnnotationFolder>>) {
        upstream.collect(FlattenCollector(collector))
    }

    class FlattenCollector(
        private val downstream: FlowCollector<List<AnnotationFolder>>
    ) : FlowCollector<List<PlacedAnnotationWithAttachments>> {
        override suspend fun emit(value: List<PlacedAnnotationWithAttachments>) {
            // Not presized, because the final count depends on how many folders each annotation
            // holds.
            val result = ArrayList<AnnotationFolder>()
            for (annotation in value) {
                // Folders are appended in annotation order with no deduplication, so an empty
                // upstream list emits an empty list.
                result.addAll(annotation.toDomain().annotation.folders)
            }
            downstream.emit(result)
        }
    }
}
