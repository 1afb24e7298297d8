/*
 * Narrows an upstream flow of mixed annotation lists to Title-only lists by collecting through
 * MarkerTypeFilterCollector, one output per input.
 */
package app.annotations.detail

import app.model2.Annotation2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MarkerTypeFilterFlow(private val flow: Flow<List<Annotation2>>) : Flow<List<Annotation2.Title>> {
    override suspend fun collect(collector: FlowCollector<List<Annotation2.Title>>) {
        flow.collect(MarkerTypeFilterCollector(collector))
    }
}
