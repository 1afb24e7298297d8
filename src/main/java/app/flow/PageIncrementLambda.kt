/*
 * Returns a copy of the sync state with nonSyncedAnnotationFoldersCount raised by one, so 3
 * becomes 4.
 */
package app.flow

import app.datastore.AnnotationsSyncState

internal class PageIncrementLambda : suspend (AnnotationsSyncState) -> AnnotationsSyncState {
    override suspend fun invoke(value: AnnotationsSyncState): AnnotationsSyncState {
        return value.copy(
            nonSyncedAnnotationFoldersCount = value.nonSyncedAnnotationFoldersCount + 1
        )
    }
}
