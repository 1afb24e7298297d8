/*
 * Narrows an upstream flow of mixed annotation lists to Link-only lists by collecting through
 * EntryTypeFilterCollector, one output per input.
 */
package app.annotations.detail

import app.model2.Annotation2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EntryTypeFilterFlow(private val flow: Flow<List<Annotation2>>) : Flow<List<Annotation2.Link>> {
    override suspend fun collect(collector: FlowCollector<List<Annotation2.Link>>) {
        flow.collect(EntryTypeFilterCollector(collector))
    }
}
