/*
 * Adapts a flow of category-to-document relations into a flow of per-category states by wrapping
 * each downstream collector in a GroupingCollector.
 */
package app.flow

import app.db.entity.CategoryNameToDocumentIdRelation
import app.model2.CategoryClientState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupedFlowMapper(
    private val upstream: Flow<List<CategoryNameToDocumentIdRelation>>
) : Flow<List<CategoryClientState>> {
    override suspend fun collect(collector: FlowCollector<List<CategoryClientState>>) {
        upstream.collect(GroupingCollector(collector))
    }
}
