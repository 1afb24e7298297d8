/*
 * On each collect, collects the source through an ItemKeyListCollector, so downstream receives
 * every entity list mapped to domain folders.
 */
package app.flow

import annotation.placed.AnnotationFolderEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemKeyListFlow(private val source: Flow<List<AnnotationFolderEntity>>) : Flow<List<Any>> {
    override suspend fun collect(collector: FlowCollector<List<Any>>) {
        source.collect(ItemKeyListCollector(collector))
    }
}
