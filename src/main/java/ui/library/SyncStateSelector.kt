/*
 * Picks a SyncType from four flags, and the first matching branch in the when decides.
 */
package ui.library

internal class SyncStateSelector : suspend (Boolean, Boolean, Boolean, Boolean) -> SyncType {
    override suspend fun invoke(
        isScreenStarted: Boolean,
        isLibraryInvalidated: Boolean,
        isLoggedIn: Boolean,
        isRefreshDue: Boolean
    ): SyncType {
        return when {
            !isScreenStarted -> SyncType.None
            // Invalidation outranks a due refresh: when the screen is started, invalidated and due
            // for refresh, the result is Invalidated, not Auto.
            isLibraryInvalidated -> SyncType.Invalidated
            isRefreshDue -> SyncType.Auto
            isLoggedIn -> SyncType.AnnotationsSyncOnly
            else -> SyncType.None
        }
    }
}
