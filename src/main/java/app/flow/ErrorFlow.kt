/*
 * Flow that turns each upstream account state into an ApiError or null through ErrorFlowCollector;
 * each collect call collects upstream anew.
 */
package app.flow

import app.datastore.ReaderAccountState
import app.domain.state.ApplicationError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorFlow(private val upstream: Flow<ReaderAccountState>) :
    Flow<ApplicationError.ApiError?> {

    override suspend fun collect(collector: FlowCollector<ApplicationError.ApiError?>) {
        upstream.collect(ErrorFlowCollector(collector))
    }
}
