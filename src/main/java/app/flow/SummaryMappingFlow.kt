/*
 * Maps the preferences flow to the last export email by wrapping each collector, so the source is
 * collected once per collection.
 */
package app.flow

import app.datastore.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SummaryMappingFlow(private val source: Flow<UserPreferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(SummaryMappingCollector(collector))
    }
}
