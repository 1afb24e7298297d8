/*
 * Wraps a list flow of AnnotationFolder entries. For each list the upstream emits, it sends on
 * only the entries filterDownloaded keeps, sorted with the title comparator. Every collector
 * starts its own collection of the upstream.
 */
package app.annotation.state

import annotation.filterDownloaded
import annotation.getTitleComparator
import app.model2.AnnotationFolder as Attachment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListFlowWrapper(
    private val upstream: Flow<List<Attachment>>
) : Flow<List<Attachment>> {
    override suspend fun collect(collector: FlowCollector<List<Attachment>>) {
        upstream.collect { attachments ->
            collector.emit(
                attachments.filterDownloaded().sortedWith(getTitleComparator())
            )
        }
    }
}
