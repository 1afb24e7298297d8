/*
 * Returns a copy of the sync state with the non-synced folder count set to zero and the versions
 * untouched.
 */
package app.flow

import app.datastore.AnnotationsSyncState

internal class ResetStateLambda : suspend (AnnotationsSyncState) -> AnnotationsSyncState {
    override suspend fun invoke(value: AnnotationsSyncState): AnnotationsSyncState {
        return value.copy(nonSyncedAnnotationFoldersCount = 0)
    }
}
