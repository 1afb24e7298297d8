/*
 * Narrows an upstream flow of mixed annotation lists to Text-only lists by collecting through
 * GroupTypeFilterCollector, one output per input.
 */
package app.annotations.detail

import app.model2.Annotation2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupTypeFilterFlow(private val flow: Flow<List<Annotation2>>) : Flow<List<Annotation2.Text>> {
    override suspend fun collect(collector: FlowCollector<List<Annotation2.Text>>) {
        flow.collect(GroupTypeFilterCollector(collector))
    }
}
