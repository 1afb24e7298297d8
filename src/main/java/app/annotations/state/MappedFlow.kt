/*
 * Wraps a flow of annotation lists so that each list passes through filterDownloaded and is sorted
 * by getTitleComparator before it reaches the collector.
 */
package app.annotations.state

import app.model2.AnnotationFolder as AnnotationWithVisibleAttachments
import annotation.filterDownloaded
import annotation.getTitleComparator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(private val flow: Flow<List<AnnotationWithVisibleAttachments>>) :
  Flow<List<AnnotationWithVisibleAttachments>> {
  override suspend fun collect(collector: FlowCollector<List<AnnotationWithVisibleAttachments>>) {
    flow.collect {
      // Emits once per upstream list, in the same order.
      collector.emit(it.filterDownloaded().sortedWith(getTitleComparator()))
    }
  }
}
