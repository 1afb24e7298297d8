/*
 * Loads one version of a document as PDF or HTML through the shared coverLoader while holding that
 * version's mutex. Inside the lock it loads the content, sets the loading-info cacheApplied flag
 * to true, notifies every version listener, then sets the flag back to false. If the action is
 * cancelled, it clears the cache and file tables and rethrows the cancellation.
 */
package app.flow

import android.util.Log
import app.model2.DocumentFormat
import app.model2.LoadingStatus
import app.model2.PageSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class FetchAndCacheAction(
  private val coverLoader: CoverLoader,
  private val versionId: Long,
  private val format: DocumentFormat,
  private val documentId: Long,
  private val source: PageSource,
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    try {
      // The lock is held across every database, load and listener step below, so a caller locking
      // the same mutex waits until this action finishes or is cancelled.
      coverLoader.mutexFor(versionId).withLock {
        coverLoader.database.versionPageDao()
          .getVersionPage(versionId, format, LoadingStatus.InProgressStatus)
        when (format) {
          DocumentFormat.PDF ->
            coverLoader.loadPdf(documentId = documentId, versionId = versionId)
          DocumentFormat.HTML ->
            coverLoader.loadHtml(
                  documentId = documentId,
                  versionId = versionId,
                  scrollId = source.scrollId,
                )
        }
        coverLoader.database.loadingInfoDao().updateLoadingInfo(
          versionId = versionId,
          documentFormat = format,
          cacheApplied = true,
        )
        // Listeners run while cacheApplied is still true, because the reset to false comes only
        // after all of them return.
        coverLoader.versionListeners.forEach { it.onVersionAdded(versionId) }
        coverLoader.database.loadingInfoDao().updateLoadingInfo(
          versionId = versionId,
          documentFormat = format,
          cacheApplied = false,
        )
        coverLoader.database.versionPageDao()
          .getVersionPage(versionId, format, LoadingStatus.LoadedStatus)
      }
    } catch(e: CancellationException) {
      Log.e("DocumentFilesRepository", "cancellationException", e)
      // Both tables are cleared on any cancellation inside the lock, not only for this version.
      coverLoader.database.cacheDao().clearAll()
      coverLoader.database.fileDao().deleteAll()
      e.printStackTrace()
      // Rethrowing keeps the coroutine's cancellation in effect for the caller.
      throw e
    }
  }
}
