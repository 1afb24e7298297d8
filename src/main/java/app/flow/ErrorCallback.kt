package app.flow

import Na.a0_2
import app.domain.state.ApplicationError
import app.errors.ApiErrorListenerCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ErrorCallback(
	private val scope: CoroutineScope,
	private val repository: SocialAccountRepository,
	listenedCodes: Array<String>
) : ApiErrorListenerCollector.ErrorListener(codes = listenedCodes) {

	override fun onError(error: ApplicationError.ApiError) {
		scope.launch(a0_2.a()) {
			repository.runSyncStep {
				return@runSyncStep it.copy(isValid = false, error = error.code)
			}
		}
	}

}
