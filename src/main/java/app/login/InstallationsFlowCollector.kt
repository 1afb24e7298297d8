/*
 * Forwards each upstream list downstream after the view model filters it and it is sorted into
 * preferred order.
 */
package app.login

import app.model2.SocialNetwork
import app.share.sortByPreferredOrder
import kotlinx.coroutines.flow.FlowCollector

class InstallationsFlowCollector(
    private val collector: FlowCollector<Any?>,
    private val viewModel: LoginViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val installations = value as List<SocialNetwork>
        // Filtering runs before sorting, so the ordering applies only to the networks the view
        // model keeps.
        val filteredInstallations = sortByPreferredOrder(viewModel.filterNetworks(installations))
        collector.emit(filteredInstallations)
    }
}
