package app.flow

import app.model2.ActivationCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<Any?>
) : Flow<List<ActivationCode>> {

    override suspend fun collect(collector: FlowCollector<List<ActivationCode>>) {
        upstream.collect(MappedCollector(collector))
    }
}
