/*
 * Narrows a stream of app states to their legal documents configuration, emitting one value per
 * upstream state.
 */
package app.flow

import app.datastore.AppState
import app.datastore.LegalDocumentsConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DetailFlow(private val upstream: Flow<AppState>) : Flow<LegalDocumentsConfig?> {
    override suspend fun collect(collector: FlowCollector<LegalDocumentsConfig?>) {
        // Repeated or null configs are passed through unfiltered.
        upstream.collect { appState ->
            collector.emit(appState.legalDocumentsConfig)
        }
    }
}
