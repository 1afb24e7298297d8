/*
 * Applies a suspending transform to each value before forwarding it downstream.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

class MappedCollector<T, R>(
    private val downstream: FlowCollector<R>,
    private val transform: suspend (T) -> R,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Exceptions from transform propagate to the emitter.
        downstream.emit(transform(value))
    }
}
