/*
 * A state update that sets socialNetworksUpdateTimestamp to the current wall-clock time in
 * milliseconds and keeps the other fields.
 */
package app.flow

import app.datastore.AppState

internal class SaveTimestampCoroutine : suspend (AppState) -> AppState {
    override suspend operator fun invoke(state: AppState): AppState {
        return state.copy(
            socialNetworksUpdateTimestamp = System.currentTimeMillis()
        )
    }
}
