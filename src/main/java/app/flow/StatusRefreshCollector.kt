package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Check status for all stored downloads on every tick.
 * Status can be changed externally (failed, paused, etc.)
 */
internal class StatusRefreshCollector(
    private val repository: DownloadRepository
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // One snapshot per tick with first(), so the loop works on the list as it stood then.
        val downloads = repository.downloadsDao.getDownloads().first()
        for (entity in downloads) {
            repository.syncDownloadFor(repository.downloadManager, entity.toModel())
        }
    }
}
