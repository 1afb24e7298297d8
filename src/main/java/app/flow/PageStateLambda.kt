/*
 * Copies the sync state with the remote version taken from the result and the non-synced count
 * read from the shared reference.
 */
package app.flow

import annotation.result.AnnotationVersionsResult
import app.datastore.AnnotationsSyncState
import java.util.concurrent.atomic.AtomicReference

internal class PageStateLambda(
    private val result: AnnotationVersionsResult,
    private val nonSyncedCount: AtomicReference<Int?>
) : suspend (AnnotationsSyncState) -> AnnotationsSyncState {
    override suspend fun invoke(value: AnnotationsSyncState): AnnotationsSyncState {
        // The reference must hold a value before invoke runs, because !! throws
        // NullPointerException on null.
        return value.copy(
            remoteAnnotationsVersion = result.personalVersion,
            nonSyncedAnnotationFoldersCount = nonSyncedCount.get()!!
        )
    }
}
