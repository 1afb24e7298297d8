/*
 * Extracts libraryFilterPrefs from each UserPreferences the source emits, one value per emission,
 * by wrapping the downstream collector.
 */
package ui.library

import app.datastore.LibraryFilterPreferences
import app.datastore.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemsFlow(
    private val source: Flow<UserPreferences>,
) : Flow<LibraryFilterPreferences> {

    override suspend fun collect(collector: FlowCollector<LibraryFilterPreferences>) {
        // The flow is cold: each collect call starts a fresh collection of the source.
        source.collect(ItemsMapper(collector))
    }

    class ItemsMapper(private val collector: FlowCollector<LibraryFilterPreferences>) :
        FlowCollector<UserPreferences> {
        override suspend fun emit(value: UserPreferences) {
            collector.emit(value.libraryFilterPrefs)
        }
    }
}
