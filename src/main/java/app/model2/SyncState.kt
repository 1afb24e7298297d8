/*
 * A record's sync state: up to date, new, deleted or modified.
 */
package app.model2

enum class SyncState {
    UpToDate,
    New,
    Deleted,
    Modified,
}
