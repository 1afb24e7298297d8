package ui.library

sealed class SyncType {
    data object Auto : SyncType()
    data object Invalidated : SyncType()
    data object AnnotationsSyncOnly : SyncType()
    data object Refresh : SyncType()
    data object None : SyncType()
}
