/*
 * Merges nine flows into one LibraryState, which `combine` rebuilds whenever any flow emits, once
 * every flow has emitted at least once.
 */
package ui.library

import app.datastore.LayoutMode as LibraryView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class CombineFlow(
    private val flows: Array<Flow<Any?>>
) : Flow<LibraryState> {
    /**
     * Each cast throws ClassCastException if an element's type does not match its field.
     * hasCategories keeps only whether the eighth list is non-empty, so an empty list gives false.
     */
    override suspend fun collect(collector: FlowCollector<LibraryState>) {
        // Array positions follow the order of the combined flows
        combine(*flows) { array ->
            LibraryState(
                libraryView = array[0] as LibraryView,
                searchQuery = array[1] as String,
                syncType = array[2] as SyncType,
                error = array[3] as LibraryError?,
                listState = array[4] as ItemsListState,
                requestedSyncType = array[5] as SyncType,
                coversLoading = array[6] as Boolean,
                hasCategories = (array[7] as List<*>).isNotEmpty(),
                event = array[8] as SocialAccountIssue?
            )
        }.collect(collector)
    }
}
