package app.flow

import app.db.entity.DocumentWithVersionsAndCategoriesEntity
import app.model2.Document3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ValueFlow(
    private val upstream: Flow<DocumentWithVersionsAndCategoriesEntity?>,
) : Flow<Document3?> {
    override suspend fun collect(collector: FlowCollector<Document3?>) {
        upstream.collect { value: DocumentWithVersionsAndCategoriesEntity? ->
            collector.emit(value?.toModel())
        }
    }
}
