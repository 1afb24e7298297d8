/*
 * Merges several flows into one stream of AnnotationsState, rebuilt from the latest values
 * whenever any flow emits.
 */
package app.annotations.state

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

class CombinedFlow(private val flows: Array<Flow<Any?>>) : Flow<AnnotationsState> {
  override suspend fun collect(collector: FlowCollector<AnnotationsState>) {
    // Values arrive in array order, which must match the slots buildAnnotationsState reads by
    // position, and no state is emitted until every flow has emitted once.
    combine(*flows) {
      // Building the state off the collecting thread
      withContext(Dispatchers.Default) {
        buildAnnotationsState(it)
      }
    }.collect(collector)
  }
}
