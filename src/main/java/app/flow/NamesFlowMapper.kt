/*
 * Adapts a CategoryEntity list flow by wrapping each downstream collector in a NamesCollector, so
 * every upstream list is mapped once per collection.
 */
package app.flow

import app.db.entity.CategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NamesFlowMapper(
    private val upstream: Flow<List<CategoryEntity>>
) : Flow<List<Any>> {
    override suspend fun collect(collector: FlowCollector<List<Any>>) {
        upstream.collect(NamesCollector(collector))
    }
}
