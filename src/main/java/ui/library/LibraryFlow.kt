/*
 * Turns each UserPreferences from the source into its libraryView, the layout mode aliased here as
 * LibraryView, through a wrapping collector.
 */
package ui.library

import app.datastore.LayoutMode as LibraryView
import app.datastore.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LibraryFlow(
    private val source: Flow<UserPreferences>,
) : Flow<LibraryView> {

    override suspend fun collect(collector: FlowCollector<LibraryView>) {
        source.collect(LibraryMapper(collector))
    }

    class LibraryMapper(private val collector: FlowCollector<LibraryView>) :
        FlowCollector<UserPreferences> {
        override suspend fun emit(value: UserPreferences) {
            // An exception from the downstream emit propagates out of source.collect.
            collector.emit(value.libraryView)
        }
    }
}
