/*
 * Adapts a flow of nullable folder entities into a flow of nullable domain folders. collect wraps
 * the caller's collector in ContentCollector, which converts and forwards each value in turn.
 */
package app.flow

import annotation.placed.AnnotationFolderEntity
import app.model2.AnnotationFolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContentFlow(
    private val upstream: Flow<AnnotationFolderEntity?>
) : Flow<AnnotationFolder?> {

    override suspend fun collect(collector: FlowCollector<AnnotationFolder?>) {
        upstream.collect(ContentCollector(collector))
    }

    class ContentCollector(
        private val downstream: FlowCollector<AnnotationFolder?>
    ) : FlowCollector<AnnotationFolderEntity?> {
        override suspend fun emit(value: AnnotationFolderEntity?) {
            // Null passes through as null instead of being skipped, so every upstream emission
            // yields exactly one downstream emission.
            downstream.emit(value?.toDomainFolder())
        }
    }
}
