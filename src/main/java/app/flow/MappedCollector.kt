package app.flow

import app.db.entity.PakEntity
import app.model2.ActivationCode
import kotlinx.coroutines.flow.FlowCollector

class MappedCollector(
    private val downstream: FlowCollector<List<ActivationCode>>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val entities = value as List<PakEntity>
        // Lift persistence models into the domain layer.
        downstream.emit(entities.map { it.toDomain() })
    }
}
