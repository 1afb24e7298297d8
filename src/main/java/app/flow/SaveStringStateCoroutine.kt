/*
 * A state update that records the given token as sentFcmToken; a null token stores null.
 */
package app.flow

import app.datastore.AppState

internal class SaveStringStateCoroutine(private val token: String?) : suspend (AppState) -> AppState {
    override suspend operator fun invoke(state: AppState): AppState {
        return state.copy(sentFcmToken = token)
    }
}
