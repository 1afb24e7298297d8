/*
 * Each collect call collects upstream afresh, passing the downstream collector and transform to a
 * MappedCollector.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits each upstream value mapped by [transform]. */
class MappedFlow<T, R>(
    private val upstream: Flow<T>,
    private val transform: suspend (T) -> R,
) : Flow<R> {

    override suspend fun collect(collector: FlowCollector<R>) {
        upstream.collect(MappedCollector(collector, transform))
    }
}
