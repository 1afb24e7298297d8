package ui.library

internal class SyncStateSelector : suspend (Boolean, Boolean, Boolean, Boolean) -> SyncType {
    override suspend fun invoke(
        isLoggedIn: Boolean,
        isSyncing: Boolean,
        isLibraryInvalidated: Boolean,
        isSearchTriggered: Boolean
    ): SyncType {
        return when {
            !isLoggedIn -> SyncType.None
            isSyncing -> SyncType.Invalidated
            isSearchTriggered -> SyncType.Auto
            isLibraryInvalidated -> SyncType.AnnotationsSyncOnly
            else -> SyncType.None
        }
    }
}
