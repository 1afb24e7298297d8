/*
 * Forwards the error of activating a code to ActivationErrorHandler.handle, passing the store,
 * code and password along and mapping its three outcome callbacks: installation limit reached,
 * code bound to other readers, and any other error.
 */
package activation.pak

import app.data2.UserStore
import app.domain.activation.ActivationErrorHandler
import app.domain.state.ApplicationError
import app.model2.Installation

/** Resolves the error of (re)activating a stored activation code (see [ActivationErrorHandler]). */
object PakActivator {

    suspend fun activate(
        error: ApplicationError,
        activationRepository: UserStore,
        code: String,
        password: String?,
        onLimitError: (List<Installation>) -> Unit,
        onBoundError: (List<String>) -> Unit,
        onError: (ApplicationError) -> Unit,
    ) = ActivationErrorHandler.handle(
        error = error,
        garraBexRepository = activationRepository,
        code = code,
        password = password,
        onMaxInstallationsExtended = onLimitError,
        onBoundToAnotherReader = onBoundError,
        onUnhandledError = onError,
    )
}
