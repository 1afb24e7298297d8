package app.flow

import app.model2.DocumentFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Looks up the entry keyed by the pair of [id] and [role] in each emitted map.
 */
class LookupFlow(
    private val upstream: Flow<Any?>,
    private val id: Long,
    private val role: DocumentFormat
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The key is fixed per instance, and repeated equal results are emitted again.
        upstream.collect(LookupCollector(collector, id, role))
    }
}
