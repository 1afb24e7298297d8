package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits each upstream value (a single, possibly missing row) mapped by [transform]. */
class ValueFlow<T, R>(
    private val upstream: Flow<T>,
    private val transform: suspend (T) -> R,
) : Flow<R> {

    override suspend fun collect(collector: FlowCollector<R>) {
        // Values pass through in order; the next upstream value waits for transform and emit.
        upstream.collect { value -> collector.emit(transform(value)) }
    }
}
