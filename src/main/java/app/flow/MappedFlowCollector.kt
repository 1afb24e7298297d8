/*
 * Turns each account state into a validity flag for the downstream collector.
 */
package app.flow

import app.datastore.ReaderAccountState
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ReaderAccountState> {

    override suspend fun emit(readerAccountState: ReaderAccountState) {
        // True only when reader data exists and isValid holds; null reader data yields false.
        downstream.emit(readerAccountState.readerData != null && readerAccountState.readerData.isValid)
    }
}
