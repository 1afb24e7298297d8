/*
 * Sets both the local and the remote version to the result's annotationsVersion and clears
 * syncFailed, so the state records the two sides as matching.
 */
package app.flow

import annotation.result.AnnotationSyncResult
import app.datastore.AnnotationsSyncState

internal class SizeUpdateLambda(private val result: AnnotationSyncResult) : suspend (AnnotationsSyncState) -> AnnotationsSyncState {
    override suspend fun invoke(value: AnnotationsSyncState): AnnotationsSyncState {
        return value.copy(
            localAnnotationsVersion = result.annotationsVersion,
            remoteAnnotationsVersion = result.annotationsVersion,
            syncFailed = false
        )
    }
}
