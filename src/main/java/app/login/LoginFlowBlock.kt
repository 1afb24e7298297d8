/*
 * Suspend block that runs one login attempt, with the view model's progress flag raised around it.
 */
package app.login

import android.content.Context
import app.model2.SocialNetwork
import app.reader.auth.ReaderAuthManager
import kotlinx.coroutines.CoroutineScope

class LoginFlowBlock(
    private val checkNetwork: Boolean,
    private val viewModel: LoginViewModel,
    private val socialNetwork: SocialNetwork?,
    private val context: Context?,
    private val authManager: ReaderAuthManager?
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        if (checkNetwork) {
            // When gating is requested and the network is refused, it returns before touching
            // state, leaving the progress flag unchanged.
            if (!viewModel.isNetworkAllowed(socialNetwork)) {
                return
            }
        }
        viewModel.state = viewModel.state.copy(isLoginInProgress = true)
        // A null network runs the installation check; otherwise the social login path runs, which
        // requires a non-null context and authManager.
        if (socialNetwork == null) {
            viewModel.runCheckInstallation()
        } else {
            viewModel.runPerformLogin(socialNetwork, context!!, authManager!!)
        }
        viewModel.state = viewModel.state.copy(isLoginInProgress = false)
    }
}
