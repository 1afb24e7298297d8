package app.domain.activation

import app.data2.UserStore
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.model2.Installation

/**
 * Resolves the error of activating an activation code: a code used on as many devices as allowed
 * lists its installations (one can be freed), a code bound to other readers names them; any other
 * error (or a failure to load those) is reported as it is.
 */
object ActivationErrorHandler {

    suspend fun handle(
        error: ApplicationError,
        garraBexRepository: UserStore,
        code: String,
        password: String?,
        onMaxInstallationsExtended: (List<Installation>) -> Unit,
        onBoundToAnotherReader: (List<String>) -> Unit,
        onUnhandledError: (ApplicationError) -> Unit,
    ) {
        when ((error as? ApplicationError.ApiError)?.code) {
            "pak.max.installation.limit" ->
                when (val installations = garraBexRepository.login(code, password)) {
                    is Result.Success -> onMaxInstallationsExtended(installations.value)
                    is Result.Error -> onUnhandledError(installations.error)
                }
            "pak.is.bound.to.another.reader" ->
                when (val readers = garraBexRepository.loadUserById(code)) {
                    is Result.Success -> onBoundToAnotherReader(readers.value)
                    is Result.Error -> onUnhandledError(readers.error)
                }
            else -> onUnhandledError(error)
        }
    }
}
