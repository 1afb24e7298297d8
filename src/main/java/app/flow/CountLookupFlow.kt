package app.flow

import app.db.entity.VersionEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Emits whether nothing is stored for the given version of a document;
 * emits false when there is no version.
 */
class CountLookupFlow(
    private val repository: PublicationRepositoryImpl,
    private val documentId: Long,
) : suspend (FlowCollector<Boolean>, VersionEntity?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, version: VersionEntity?) {
        val source = if (version != null) {
            // A count of 0 maps to true, meaning nothing stored; a count of 3 maps to false.
            repository.appDatabase.publicationDao().observeCount(documentId, version.id).map { it == 0 }
        } else {
            // No version emits false, the same value as a non-empty count, so collectors cannot
            // tell these cases apart.
            flow { emit(false) }
        }
        collector.emitAll(source)
    }
}
