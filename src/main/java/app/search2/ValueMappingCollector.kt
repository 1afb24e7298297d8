/*
 * Passes each emitted UserPreferences downstream as its searchPrefs, one emission for each
 * upstream value; ValueMappingFlow uses it to do the mapping.
 */
package app.search2

import app.datastore.SearchPreferences
import app.datastore.UserPreferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector to map UserPreferences to SearchPreferences
 */

class ValueMappingCollector(
    private val downstream: FlowCollector<SearchPreferences>
) : FlowCollector<UserPreferences> {
    override suspend fun emit(value: UserPreferences) {
        downstream.emit(value.searchPrefs)
    }
}
