/*
 * Forwards each account state's reader data downstream, so a state without reader data arrives as
 * null rather than being skipped.
 */
package app.flow

import app.datastore.ReaderAccountState
import app.datastore.ReaderData
import kotlinx.coroutines.flow.FlowCollector

internal class ReaderDataFlowCollector(
    private val downstream: FlowCollector<ReaderData?>
) : FlowCollector<ReaderAccountState> {

    override suspend fun emit(readerAccountState: ReaderAccountState) {
        downstream.emit(readerAccountState.readerData)
    }
}
