/*
 * Immutable record of an annotation folder's ownership, sharing, version and sync state.
 */
package app.model2

data class AnnotationFolder(
    val uuid: String,
    val title: String? = null,
    val isOwned: Boolean,
    val isShared: Boolean,
    val shareName: String?,
    val version: Long = 0L,
    val syncState: SyncState = SyncState.New,
) {
    /**
     * This is a body property, so equals and copy ignore it.
     */
    val isPersonal = uuid == "personal"

    companion object
}
