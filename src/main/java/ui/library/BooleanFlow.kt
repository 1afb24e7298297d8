/*
 * Maps each AppState from the source to its isLibraryInvalidated flag by wrapping the downstream
 * collector.
 */
package ui.library

import app.datastore.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlow(
    private val source: Flow<AppState>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanMapper(collector))
    }

    class BooleanMapper(private val collector: FlowCollector<Boolean>) : FlowCollector<AppState> {
        override suspend fun emit(value: AppState) {
            // There is no deduplication: equal consecutive flags are each passed downstream.
            collector.emit(value.isLibraryInvalidated)
        }
    }
}
