/*
 * Copies the sync state with the local version, the remote version and the non-synced folder count
 * all set to 0, keeping syncFailed as it was.
 */
package app.flow

import app.datastore.AnnotationsSyncState

internal class ZeroStateLambda : suspend (AnnotationsSyncState) -> AnnotationsSyncState {
    override suspend fun invoke(value: AnnotationsSyncState): AnnotationsSyncState {
        return value.copy(
            localAnnotationsVersion = 0,
            remoteAnnotationsVersion = 0,
            nonSyncedAnnotationFoldersCount = 0
        )
    }
}
