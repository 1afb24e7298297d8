/*
 * Passes version store events to the document, keyed by timestamp; an added version is synced and
 * then applied, and a removal is passed straight on.
 */
package app.flow

import app.data2.VersionStore
import kotlinx.coroutines.flow.first

class DelayedPollHandler internal constructor(private val document: DocumentType) : VersionStore.VersionListener {
    override suspend fun onVersionAdded(timestamp: Long) {
        // New versions are only handled while logged in
        val loggedIn = document.installationApi.observeLoginState().first()
        if (!loggedIn) return
        document.syncVersion(timestamp)
        document.applyVersion(timestamp)
    }

    override suspend fun onVersionRemoved(timestamp: Long) {
        document.removeVersion(timestamp)
    }
}
