/*
 * Converts each account state into a nullable ApiError for the downstream collector.
 */
package app.flow

import app.datastore.ReaderAccountState
import app.domain.state.ApplicationError
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorFlowCollector(
    private val downstream: FlowCollector<ApplicationError.ApiError?>
) : FlowCollector<ReaderAccountState> {

    override suspend fun emit(readerAccountState: ReaderAccountState) {
        // Null reader data or a null error emits null; otherwise the code is wrapped in an
        // ApiError.
        downstream.emit(readerAccountState.readerData?.error?.let {
            ApplicationError.ApiError(it, null)
        })
    }
}
