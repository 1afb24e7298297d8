/*
 * Forwards each list of CategoryEntity to the downstream collector after mapping every entity
 * through toModel().
 */
package app.flow

import app.db.entity.CategoryEntity
import kotlinx.coroutines.flow.FlowCollector

class IdsCollector(
    private val downstream: FlowCollector<List<Any>>
) : FlowCollector<List<CategoryEntity>> {
    override suspend fun emit(value: List<CategoryEntity>) =
        downstream.emit(value.map { it.toModel() })
}
