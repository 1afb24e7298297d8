/*
 * Adapts a flow of network lists so that every list emitted downstream first passes through the
 * view model's filter and ordering.
 */
package app.login

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstallationsFlow(
    private val networksFlow: Flow<Any?>,
    private val viewModel: LoginViewModel
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        networksFlow.collect(InstallationsFlowCollector(collector, viewModel))
    }
}
