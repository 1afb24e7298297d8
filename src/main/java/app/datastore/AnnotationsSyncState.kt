/*
 * Tracks annotation sync progress through version numbers, a pending folder count and a failure
 * flag.
 */
package app.datastore

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.peltetro.lookup.domain.model.datastore.AnnotationsSyncState")
data class AnnotationsSyncState(
    val localAnnotationsVersion: Int = 0,
    val remoteAnnotationsVersion: Int = 0,
    val nonSyncedAnnotationFoldersCount: Int = 0,
    val syncFailed: Boolean = true,
) {
    /**
     * Recomputed on each read; the defaults give false because syncFailed starts true, even with
     * equal versions.
     */
    val isInSync: Boolean
        get() =
            localAnnotationsVersion == remoteAnnotationsVersion &&
                    nonSyncedAnnotationFoldersCount == 0 && !syncFailed
}
