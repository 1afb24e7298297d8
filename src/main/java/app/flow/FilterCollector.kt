/*
 * Forwards each upstream list downstream with unusable activation codes removed.
 */
package app.flow

import app.model2.ActivationCode
import kotlinx.coroutines.flow.FlowCollector

class FilterCollector(
    private val downstream: FlowCollector<List<ActivationCode>>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null value fails this cast; an empty list emits an empty list.
        val codes = value as List<ActivationCode>
        // Keep only usable codes.
        downstream.emit(codes.filter { it.isUsable })
    }
}
