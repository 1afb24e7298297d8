/*
 * Runs the same teardown on the document for both logout and error, in a fixed order: stop
 * polling, then reset(null), then mods(null).
 */
package app.flow

import app.data2.InstallationApi

class StateTransitionHandler internal constructor(private val document: DocumentType) : InstallationApi.Session {
    override suspend fun onLoggedOut() {
        document.stopPolling()
        document.reset(null)
        document.mods(null)
    }

    override suspend fun onError() {
        document.stopPolling()
        document.reset(null)
        document.mods(null)
    }
}
