/*
 * Wraps each emitted list of category states into a ClientState whose userCategories is that list,
 * then passes it downstream.
 */
package app.flow

import app.model2.CategoryClientState
import app.model2.ClientState
import kotlinx.coroutines.flow.FlowCollector

class WrapCollector(
    private val downstream: FlowCollector<ClientState>
) : FlowCollector<List<CategoryClientState>> {
    override suspend fun emit(value: List<CategoryClientState>) = downstream.emit(
        ClientState(userCategories = value)
    )
}
