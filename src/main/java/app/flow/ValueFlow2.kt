/*
 * Converts each emitted list of version entities with their variants into domain versions, mapping
 * element by element in order.
 */
package app.flow

import app.db.entity.VersionWithVariantsEntity
import app.model2.Version
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValueFlow2(
    private val upstream: Flow<List<VersionWithVariantsEntity>>,
) : Flow<List<Version>> {
    override suspend fun collect(collector: FlowCollector<List<Version>>) {
        upstream.collect { list ->
            collector.emit(list.map { it.toDomainModel() })
        }
    }
}
