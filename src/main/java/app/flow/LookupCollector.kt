/*
 * Emits, from each upstream map, the entry keyed by one id and format.
 */
package app.flow

import app.model2.DocumentFormat
import kotlinx.coroutines.flow.FlowCollector

class LookupCollector(
    private val downstream: FlowCollector<Any?>,
    private val id: Long,
    private val role: DocumentFormat
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val statuses = value as Map<Pair<Long, DocumentFormat>, Any?>
        // A missing key still emits, as null.
        downstream.emit(statuses[id to role])
    }
}
