/*
 * Returns a copy of the sync state with syncFailed set to true and every other field kept.
 */
package app.flow

import app.datastore.AnnotationsSyncState

internal class ActiveStateLambda : suspend (AnnotationsSyncState) -> AnnotationsSyncState {
    override suspend fun invoke(value: AnnotationsSyncState): AnnotationsSyncState {
        return value.copy(syncFailed = true)
    }
}
