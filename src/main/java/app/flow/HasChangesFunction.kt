package app.flow

import app.datastore.AnnotationsSyncState

/**
 * Takes the four change counters and the sync state.
 * Produces true if any count is non-zero or the state is not in sync.
 */
internal class HasChangesFunction : suspend (Int, Int, Int, Int, AnnotationsSyncState) -> Boolean {
    /**
     * Any non-zero count, even a negative one, yields true. Only all-zero counts with an in-sync
     * state yield false.
     */
    override suspend fun invoke(
        insertCount: Int,
        deleteCount: Int,
        replaceCount: Int,
        moveCount: Int,
        source: AnnotationsSyncState
    ): Boolean =
        insertCount != 0 || deleteCount != 0 || replaceCount != 0 || moveCount != 0 ||
                !source.isInSync
}
