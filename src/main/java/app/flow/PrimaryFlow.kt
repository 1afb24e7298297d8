/*
 * Converts a flow of single data-layer placed annotations into app.model2 placed annotations, one
 * output per input. It does this by wrapping the caller's collector in PrimaryCollector.
 */
package app.flow

import annotation.placed.PlacedAnnotation
import app.model2.PlacedAnnotation as DomainPlacedAnnotation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrimaryFlow(
    private val upstream: Flow<PlacedAnnotation>
) : Flow<DomainPlacedAnnotation> {

    override suspend fun collect(collector: FlowCollector<DomainPlacedAnnotation>) {
        upstream.collect(PrimaryCollector(collector))
    }

    class PrimaryCollector(
        private val downstream: FlowCollector<DomainPlacedAnnotation>
    ) : FlowCollector<PlacedAnnotation> {
        override suspend fun emit(value: PlacedAnnotation) {
            // Because the emit happens inside upstream's emit, a suspended downstream collector
            // also pauses the upstream producer.
            downstream.emit(value.toEntity())
        }
    }
}
