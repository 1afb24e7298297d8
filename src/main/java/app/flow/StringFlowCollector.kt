/*
 * Forwards the login from each account state's reader data downstream; missing reader data emits
 * null rather than being skipped.
 */
package app.flow

import app.datastore.ReaderAccountState
import kotlinx.coroutines.flow.FlowCollector

internal class StringFlowCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<ReaderAccountState> {

    override suspend fun emit(readerAccountState: ReaderAccountState) {
        downstream.emit(readerAccountState.readerData?.login)
    }
}
