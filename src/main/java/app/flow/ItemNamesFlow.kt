/*
 * Maps every upstream list of placed annotations with attachments to a list of domain placed
 * annotations. ItemNamesCollector wraps the caller's collector and forwards one converted list for
 * each upstream list.
 */
package app.flow

import annotation.placed.PlacedAnnotationWithAttachments
import app.model2.PlacedAnnotation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow transformer that maps Flow<List<PlacedAnnotationWithAttachments>> to Flow<List<PlacedAnnotation>>.
 * Maps each list element to its domain representation.
 */
class ItemNamesFlow(
    private val upstream: Flow<List<PlacedAnnotationWithAttachments>>
) : Flow<List<PlacedAnnotation>> {

    override suspend fun collect(collector: FlowCollector<List<PlacedAnnotation>>) {
        upstream.collect(ItemNamesCollector(collector))
    }

    class ItemNamesCollector(
        private val downstream: FlowCollector<List<PlacedAnnotation>>
    ) : FlowCollector<List<PlacedAnnotationWithAttachments>> {
        override suspend fun emit(value: List<PlacedAnnotationWithAttachments>) {
            // Capacity equals the input size since no element is dropped. The output keeps input
            // order, and an empty input gives an empty emitted list.
            val result = ArrayList<PlacedAnnotation>(value.size)
            for (entity in value) {
                result.add(entity.toDomain().annotation)
            }
            downstream.emit(result)
        }
    }
}
