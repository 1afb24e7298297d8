/*
 * A cold flow: each collect subscribes to the upstream preferences and forwards their search
 * preferences through a ValueMappingCollector, and nothing runs until it is collected.
 */
package app.search2

import app.datastore.SearchPreferences
import app.datastore.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapping UserPreferences to SearchPreferences
 */
class ValueMappingFlow(
    private val upstream: Flow<UserPreferences>
) : Flow<SearchPreferences> {
    override suspend fun collect(collector: FlowCollector<SearchPreferences>) {
        upstream.collect(ValueMappingCollector(collector))
    }
}
