/*
 * Emits the AND of each upstream Boolean with the repository's offline flag.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

class AndCollector(
    private val downstream: FlowCollector<Boolean>,
    private val repository: PakRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val remoteAllowed = value as Boolean
        // allowOffline is read anew at every emission.
        downstream.emit(repository.allowOffline && remoteAllowed)
    }
}
