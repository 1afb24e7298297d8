/*
 * Wraps an upstream flow of social-network lists. collect hands the upstream an
 * InstallationsFilterCollector, which reworks each emitted list and passes it to the downstream
 * collector. Nothing is cached between emissions, so every list is processed on its own.
 */
package app.register.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model2.SocialNetwork
import share.sortByPreferredOrder
import app.share.isDeprecated

// Убирает устаревшие соцсети и сортирует остальные в предпочтительном порядке
class InstallationsFilterFlow(
    private val flow: Flow<List<SocialNetwork>>
) : Flow<List<SocialNetwork>> {

    class InstallationsFilterCollector(
        private val collector: FlowCollector<List<SocialNetwork>>
    ) : FlowCollector<List<SocialNetwork>> {

        override suspend fun emit(value: List<SocialNetwork>) {
            // Deprecated entries are dropped before sorting, so sortByPreferredOrder only ever
            // sees networks still in use.
            val filtered = value.filterNot { it.isDeprecated }
            collector.emit(filtered.sortByPreferredOrder())
        }
    }

    override suspend fun collect(collector: FlowCollector<List<SocialNetwork>>) {
        flow.collect(InstallationsFilterCollector(collector))
    }
}
