/*
 * Extends the shared login view model with social account registration and with this app's
 * handling of login errors and existing sessions. Every operation updates one immutable state
 * through getState().copy and setState, and reports outcomes by placing a LoginEvent in that
 * state. Work runs in viewModelScope, so pending register, login or reset calls are cancelled
 * along with the view model.
 */
package app.account.login

import androidx.lifecycle.viewModelScope
import app.data2.InstallationApi
import app.data2.SearchSource
import app.data2.UserStore
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.login.LoginEvent
import app.model2.SocialNetwork
import app.share.getSelectedLanguage
import de.peltetro.lookup.LookUpApplication
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt supplies all three sources. InstallationApi and SearchSource also go to the base class, and
 * UserStore is used only for the session check.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val accountRepository: InstallationApi,
    private val garraBexRepository: UserStore,
    socialNetworksRepository: SearchSource,
) : app.login.LoginViewModel(accountRepository, socialNetworksRepository) {

    override fun reportLoginError(
        error: ApplicationError,
        login: String,
        network: SocialNetwork,
        password: String?,
        code: String?
    ) {
        // A cancelled OAuth flow produces no event and no error handling.
        if (error != ApplicationError.OAuthCancelled) {
            // This API error code becomes a SocialAccountNotExistEvent carrying the network,
            // login, password and code unchanged. The return below keeps this case from also
            // reaching handleError.
            if (error is ApplicationError.ApiError && error.code == "reader.login.failed") {
                setState(
                    getState().copy(
                        event = LoginEvent.SocialAccountNotExistEvent(
                            network,
                            login,
                            password,
                            code
                        )
                    )
                )
                return
            }
            // Every other error goes to the base handleError with the network's id.
            handleError(error, login, networkId = network.id)
        }
    }

    fun registerAndLogin(
        network: SocialNetwork,
        login: String,
        password: String?,
        code: String?
    ) {
        // Register and login run in order inside one coroutine. The progress flag is set first and
        // cleared last, whatever the outcome.
        viewModelScope.launch {
            setState(getState().copy(isLoginInProgress = true))
            // The selected language code is uppercased with the default locale, so de is sent as
            // DE.
            val language = LookUpApplication.instance.getSelectedLanguage().code.uppercase(Locale.getDefault())
            var result: Result<*> = accountRepository.register(
                login,
                socialNetworkId = network.id,
                code = code,
                language = language
            )
            // Log in only once the registration went through
            if (result is Result.Success) {
                // Because result is reassigned, a failed registration skips login and its own
                // error reaches handleError.
                result = accountRepository.login(
                    login,
                    password,
                    code = code,
                    socialNetworkId = network.id
                )
            }
            // Success emits a NoticeEvent, and an Error from either step goes to handleError.
            when (result) {
                is Result.Success -> setState(getState().copy(event = LoginEvent.NoticeEvent))
                is Result.Error -> handleError(result.error, login, networkId = network.id)
            }
            setState(getState().copy(isLoginInProgress = false))
        }
    }

    fun refreshAccountState() {
        viewModelScope.launch {
            val language = LookUpApplication.instance.getSelectedLanguage().code.uppercase(Locale.getDefault())
            setState(
                getState().copy(isGettingAccountPageInProgress = true)
            )
            // The request is sendPasswordReset with the uppercased language. The progress flag
            // raised just before it stays set until a branch below clears it.
            val result = accountRepository.sendPasswordReset(language)
            when {
                // On success, the returned data is emitted as an OpenUrlEvent, and the flag is
                // cleared in the same copy.
                result is Result.Success -> {
                    setState(
                        getState().copy(
                            event = LoginEvent.OpenUrlEvent(result.data),
                            isGettingAccountPageInProgress = false
                        )
                    )
                }
            }
            when {
                // On error, the failure is emitted as an ErrorEvent, again clearing the flag in
                // the same update.
                result is Result.Error -> {
                    setState(
                        getState().copy(
                            event = LoginEvent.ErrorEvent(result.error),
                            isGettingAccountPageInProgress = false
                        )
                    )
                }
            }
        }
    }

    override suspend fun isNetworkAllowed(network: SocialNetwork?): Boolean {
        // Only the first value of the session flow is read. Any existing session blocks the
        // network by emitting a PakBindingAlertEvent with the given network, which may be null,
        // and returning false.
        val sessions = this.garraBexRepository.observeSession().first()
        if (sessions.isNotEmpty()) {
            setState(getState().copy(event = LoginEvent.PakBindingAlertEvent(network)))
            return false
        }
        return true
    }

    /** Opens the reader's account management page (as [refreshAccountState]). */
    fun showAccountManagementPage() = refreshAccountState()

    /** Creates the account that [network] signed in and logs it in (as [registerAndLogin]). */
    fun login(network: SocialNetwork, login: String, displayName: String?, email: String?) =
        registerAndLogin(network, login, displayName, email)
}
