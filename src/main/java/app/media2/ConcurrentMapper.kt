/*
 * Runs a suspending transform over each list element, keeping a bounded number running at once,
 * and returns once all have finished.
 */
package app.media2

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow

object ConcurrentMapper {

    /**
     * flatMapMerge keeps at most concurrency inner flows active, defaulting to the processor
     * count. The empty collect drives the flow, and a transform that throws cancels the rest and
     * rethrows.
     */
    suspend fun <T, R> mapConcurrently(
        list: List<T>,
        concurrency: Int = Runtime.getRuntime().availableProcessors(),
        transform: suspend (T) -> R,
    ) {
        list
            .asFlow()
            .flatMapMerge(concurrency) { item ->
                // The transform result is discarded; the item itself is emitted
                flow {
                    transform(item)
                    emit(item)
                }
            }.collect { }
    }
}
