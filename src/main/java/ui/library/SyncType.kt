package ui.library

sealed class SyncType {
    data object Auto : SyncType()
    data object Invalidated : SyncType()
    data object AnnotationsSyncOnly : SyncType()
    data object Refresh : SyncType()
    data object None : SyncType()

    /**
     * These aliases return the same singletons, so Idle == None and Local == AnnotationsSyncOnly
     * are true.
     */
    companion object {
        /** No sync running (the state between syncs). */
        val Idle: SyncType get() = None

        /** Only the annotations are synchronised; the library is read from the device. */
        val Local: SyncType get() = AnnotationsSyncOnly
    }
}
