/*
 * Converts each upstream PakEntity, or null, into its ActivationCode domain form.
 */
package app.flow

import app.db.entity.PakEntity
import app.model2.ActivationCode
import kotlinx.coroutines.flow.FlowCollector

class ValueCollector(
    private val downstream: FlowCollector<ActivationCode?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null row emits null.
        downstream.emit((value as PakEntity?)?.toDomain())
    }
}
