/*
 * Maps each upstream account state to its nullable reader data through ReaderDataFlowCollector,
 * collecting upstream anew on every collect call.
 */
package app.flow

import app.datastore.ReaderAccountState
import app.datastore.ReaderData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReaderDataFlow(private val upstream: Flow<ReaderAccountState>) : Flow<ReaderData?> {

    override suspend fun collect(collector: FlowCollector<ReaderData?>) {
        upstream.collect(ReaderDataFlowCollector(collector))
    }
}
