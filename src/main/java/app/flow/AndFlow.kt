/*
 * Adapts an upstream flow into Booleans ANDed with the repository's allowOffline flag.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AndFlow(
    private val upstream: Flow<Any?>,
    private val repository: PakRepository
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect builds its own AndCollector.
        upstream.collect(AndCollector(collector, repository))
    }
}
