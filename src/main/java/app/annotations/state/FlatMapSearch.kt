/*
 * Turns a search query into the stream of matching annotations from the repository, for use as a
 * flatMap-style transform.
 */
package app.annotations.state

import app.model2.Annotation2 as AnnotationWithVisibleAttachments
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll

class FlatMapSearch(private val controller: AnnotationsController) :
  suspend (FlowCollector<List<AnnotationWithVisibleAttachments>?>, String?) -> Unit {
  override suspend fun invoke(
    collector: FlowCollector<List<AnnotationWithVisibleAttachments>?>,
    it: String?
  ) {
    // A null query emits a single null, so collectors can tell no search is active; the StateFlow
    // never completes, so emitAll suspends until the collection is cancelled.
    val flow: Flow<List<AnnotationWithVisibleAttachments>?> = if (it == null) {
      MutableStateFlow(null)
    } else {
      controller.viewModel.annotationsRepository.search(
        it
      )
    }
    collector.emitAll(flow)
  }
}
