package app.flow

import app.model2.ActivationCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValueFlow(
    private val upstream: Flow<Any?>
) : Flow<ActivationCode?> {

    override suspend fun collect(collector: FlowCollector<ActivationCode?>) {
        upstream.collect(ValueCollector(collector))
    }
}
