/*
 * Maps each upstream account state to the reader's login, or to null without reader data, through
 * StringFlowCollector.
 */
package app.flow

import app.datastore.ReaderAccountState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringFlow(private val upstream: Flow<ReaderAccountState>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(StringFlowCollector(collector))
    }
}
