/*
 * Turns a flow of category state lists into a flow of ClientState by collecting the upstream flow
 * through a WrapCollector.
 */
package app.flow

import app.model2.CategoryClientState
import app.model2.ClientState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WrapFlowMapper(
    private val upstream: Flow<List<CategoryClientState>>
) : Flow<ClientState> {
    override suspend fun collect(collector: FlowCollector<ClientState>) = upstream.collect(WrapCollector(collector))
}
