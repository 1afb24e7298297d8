/*
 * Converts each upstream list of data-layer placed annotations into a list of app.model2 placed
 * annotations. collect reads upstream through ItemRefsCollector, which emits one list per upstream
 * list.
 */
package app.flow

import annotation.placed.PlacedAnnotation as DataPlacedAnnotation
import app.model2.PlacedAnnotation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow transformer that maps Flow<List<DataPlacedAnnotation>> to Flow<List<PlacedAnnotation>>.
 * Maps each element from data type to entity type.
 */
class ItemRefsFlow(
    private val upstream: Flow<List<DataPlacedAnnotation>>
) : Flow<List<PlacedAnnotation>> {

    override suspend fun collect(collector: FlowCollector<List<PlacedAnnotation>>) {
        upstream.collect(ItemRefsCollector(collector))
    }

    class ItemRefsCollector(
        private val downstream: FlowCollector<List<PlacedAnnotation>>
    ) : FlowCollector<List<DataPlacedAnnotation>> {
        override suspend fun emit(value: List<DataPlacedAnnotation>) {
            // Sized to the input because toEntity is applied to every element and none is dropped,
            // so output length and order match the input.
            val result = ArrayList<PlacedAnnotation>(value.size)
            for (item in value) result.add(item.toEntity())
            downstream.emit(result)
        }
    }
}
