/*
 * Turns each emitted list of search history rows into the list of their uid values, in the same
 * order, with one downstream emit per upstream emit. An empty upstream list yields an empty list.
 */
package app.flow

import app.db.entity.SearchHistoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IdExtractingFlow(private val upstream: Flow<List<SearchHistoryEntity>>) : Flow<List<String?>> {

    class IdExtractingCollector(private val downstream: FlowCollector<List<String?>>) :
        FlowCollector<List<SearchHistoryEntity>> {

        override suspend fun emit(value: List<SearchHistoryEntity>) {
            val extractedIds = value.map { it.uid }
            downstream.emit(extractedIds)
        }
    }

    override suspend fun collect(collector: FlowCollector<List<String?>>) {
        upstream.collect(IdExtractingCollector(collector))
    }
}
