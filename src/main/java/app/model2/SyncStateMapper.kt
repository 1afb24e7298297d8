package app.model2

// An already synced item becomes modified; pending states are kept as they are.
fun SyncState.toPending(): SyncState = when (this) {
    // No else branch, so a new SyncState value fails compilation until mapped here.
    SyncState.New -> SyncState.New
    SyncState.Modified -> SyncState.Modified
    SyncState.UpToDate -> SyncState.Modified
    SyncState.Deleted -> SyncState.Deleted
}
