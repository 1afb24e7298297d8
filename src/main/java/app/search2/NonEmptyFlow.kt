package app.search2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapping a List to a non-empty Boolean
 */
class NonEmptyFlow(private val upstream: Flow<List<*>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call collects upstream again through a new NonEmptyCollector.
        upstream.collect(NonEmptyCollector(collector))
    }
}
