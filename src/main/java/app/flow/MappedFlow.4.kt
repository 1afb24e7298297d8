package app.flow

import app.db.entity.DocumentWithVersionsAndCategoriesEntity
import app.model2.Document
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<List<DocumentWithVersionsAndCategoriesEntity>>,
) : Flow<List<Document>> {
    override suspend fun collect(collector: FlowCollector<List<Document>>) {
        upstream.collect { list ->
            collector.emit(list.map { it.toModel() })
        }
    }
}
