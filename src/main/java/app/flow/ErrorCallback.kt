/*
 * Error listener registered with listenedCodes; each reported API error launches a coroutine that
 * marks the repository's reader data invalid and records the error code.
 */
package app.flow

import app.domain.state.ApplicationError
import app.errors.ApiErrorListenerCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ErrorCallback(
	private val scope: CoroutineScope,
	private val repository: SocialAccountRepository,
	listenedCodes: Array<String>
) : ApiErrorListenerCollector.ErrorListener(codes = listenedCodes) {

	override fun onError(error: ApplicationError.ApiError) {
		// onError returns at once, so the repository update runs later on the Default dispatcher
		// within scope.
		scope.launch(Dispatchers.Default) {
			repository.runSyncStep {
				return@runSyncStep it.copy(isValid = false, error = error.code)
			}
		}
	}

}
