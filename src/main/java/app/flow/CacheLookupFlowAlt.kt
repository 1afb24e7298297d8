package app.flow

import app.db.entity.VersionEntity
import app.db.entity.VersionVariantEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Emits the variants stored for the given version of a document, or an empty list
 * when there is no version or no stored result.
 */
class CacheLookupFlowAlt(
    private val repository: PublicationRepositoryImpl,
    private val documentId: Long,
) : suspend (FlowCollector<List<VersionVariantEntity>>, VersionEntity?) -> Unit {
    /**
     * Without a version there is nothing to query, so a single empty list is emitted instead of no
     * value at all.
     */
    override suspend fun invoke(collector: FlowCollector<List<VersionVariantEntity>>, version: VersionEntity?) {
        val source = version?.let {
            repository.appDatabase.publicationDao().observeVariant(documentId, it.id)
        } ?: flow { emit(emptyList()) }
        // Collection stays here until the source completes; the fallback source ends after
        // emitting once.
        collector.emitAll(source)
    }
}
