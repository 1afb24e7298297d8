package app.flow

import annotation.placed.AnnotationFolderEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each emitted folder list in order; an empty list passes through empty.
 */
class ItemKeyListCollector(private val collector: FlowCollector<List<Any>>) : FlowCollector<List<AnnotationFolderEntity>> {
    override suspend fun emit(value: List<AnnotationFolderEntity>) {
        collector.emit(value.map { it.toDomainFolder() })
    }
}
