/*
 * Narrows a flow of user preferences to just their library filter settings, emitting one value for
 * each upstream value.
 */
package app.flow

import app.datastore.LibraryFilterPreferences
import app.datastore.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappingFlow(
    private val upstream: Flow<UserPreferences>,
) : Flow<LibraryFilterPreferences> {
    override suspend fun collect(collector: FlowCollector<LibraryFilterPreferences>) {
        // Every upstream emission is passed on, even when the filter settings are unchanged,
        // because no distinct step is applied here.
        upstream.collect { value: UserPreferences ->
            collector.emit(value.libraryFilterPrefs)
        }
    }
}
