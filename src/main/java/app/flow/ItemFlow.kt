/*
 * Turns a flow of stored versions with their variants into a flow of domain versions, converting
 * each value as it arrives.
 */
package app.flow

import app.db.entity.VersionWithVariantsEntity
import app.model2.DocumentVersion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ItemFlow(
    private val upstream: Flow<VersionWithVariantsEntity?>,
) : Flow<DocumentVersion?> {
    override suspend fun collect(collector: FlowCollector<DocumentVersion?>) {
        // A null from upstream is emitted as null rather than skipped, so collectors still see
        // that no version exists.
        upstream.collect { value: VersionWithVariantsEntity? ->
            collector.emit(value?.toDomainModel())
        }
    }
}
