package app.search2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector to map a list to a boolean indicating if it's not empty
 */
class NonEmptyCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<List<*>> {

    override suspend fun emit(value: List<*>) {
        // Emits on every list, even when the result repeats the previous one.
        downstream.emit(value.isNotEmpty())
    }
}
