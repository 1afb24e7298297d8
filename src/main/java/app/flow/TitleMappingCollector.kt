/*
 * Emits the last folder sharing name from each preferences value, with a null name replaced by an
 * empty string.
 */
package app.flow

import app.datastore.UserPreferences
import kotlinx.coroutines.flow.FlowCollector

class TitleMappingCollector(private val collector: FlowCollector<String>) : FlowCollector<UserPreferences> {
    override suspend fun emit(value: UserPreferences) {
        collector.emit(value.lastAnnotationsFolderSharingName.orEmpty())
    }
}
