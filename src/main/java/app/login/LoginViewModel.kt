package app.login

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.InstallationApi
import app.data2.SearchSource
import app.domain.state.ApplicationError
import app.model2.Installation
import app.model2.SocialNetwork
import app.reader.auth.ReaderAuthManager
import app.share.getSelectedLanguage
import app.share.isValidEmail
import app.share.isWithinNameLength
import de.peltetro.lookup.LookUpApplication
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Abstract login screen model that keeps one LoginState in Compose state and reports outcomes to
 * the UI through its event field: NoticeEvent on success, ErrorEvent or
 * InstallationsLimitExceededEvent on failure, CloseEvent after a password reset request, and
 * SocialAccountDeprecatedEvent for a deprecated network; subclasses may override isNetworkAllowed,
 * filterNetworks and reportLoginError.
 */
abstract class LoginViewModel(
    private val accountRepository: InstallationApi,
    private val socialNetworksRepository: SearchSource
) :
    ViewModel() {

    /**
     * Eagerly starts collecting at construction for the lifetime of viewModelScope, so readers see
     * the empty list until the wrapped source first emits.
     */
    val networksFlow: StateFlow<List<SocialNetwork>> =
        (InstallationsFlow(socialNetworksRepository.observeSearch(), this) as Flow<List<SocialNetwork>>).stateIn(
            viewModelScope,
            SharingStarted.Eagerly, emptyList()
        )

    /**
     * Every update goes through setState with a copy of the current value, so Compose sees a new
     * state object on each change.
     */
    private val _state = mutableStateOf(LoginState())

    var state: LoginState
        get() = _state.value
        /**
         * The JVM names avoid clashing with the setState(LoginState) and getState() functions
         * declared in this class, which would otherwise have the same signatures as the property
         * accessors.
         */
        @JvmName("assignState") set(value) { _state.value = value }

    /** The current state (as [state]). */
    @JvmName("currentState")
    fun getState(): LoginState = state

    protected fun setState(newState: LoginState) {
        _state.value = newState
    }

    /**
     * No validation happens here; the email is checked only when login runs without a network.
     */
    fun setEmail(email: String) {
        setState(state.copy(email = email))
    }

    fun setPassword(password: String) {
        setState(state.copy(password = password))
    }

    open suspend fun isNetworkAllowed(network: SocialNetwork?) = true

    open fun filterNetworks(networks: List<SocialNetwork>) = networks

    /**
     * Invalid or deprecated input returns silently without launching anything; an invalid email or
     * password sets no event, while a deprecated network sets its own event.
     */
    fun login(
        rememberMe: Boolean = true,
        network: SocialNetwork? = null,
        context: Context? = null,
        authManager: ReaderAuthManager? = null
    ) {
        // A social login skips the email and password check, and a plain login skips the
        // deprecation check.
        if (network != null && !checkNetworkAvailable(network)) return
        if (network == null && !isInputValid()) return

        viewModelScope.launch(block = LoginFlowBlock(rememberMe, this, network, context, authManager))
    }

    private fun checkNetworkAvailable(network: SocialNetwork): Boolean {
        if (network.isDeprecated()) {
            setState(
                state.copy(
                    event = LoginEvent.SocialAccountDeprecatedEvent(
                        network
                    )
                )
            )
            return false
        }
        return true
    }

    /**
     * The email is trimmed but the password is passed as typed; both go to handleError so an
     * installation-limit failure can reload installations with the same credentials.
     */
    internal suspend fun checkInstallation() {
        val login = state.email.trim()
        val password = state.password

        accountRepository.login(login, password = password).apply {
            onSuccess {
                setState(
                    state.copy(
                        event = LoginEvent.NoticeEvent
                    )
                )
            }
            onFailure {
                handleError(it, login, password)
            }
        }
    }

    internal suspend fun performLogin(
        network: SocialNetwork,
        context: Context,
        authManager: ReaderAuthManager
    ) {
        // These are written inside the sign-in chain so reportLoginError gets whatever was learned
        // before a failure; if signIn itself fails they stay empty or null.
        var login = ""
        var displayName: String? = null
        var email: String? = null
        val result = authManager.signIn(network, context).flatMap { credentials ->
            when (credentials) {
                is ReaderAuthManager.Credentials.Login -> {
                    login = credentials.login
                    displayName = credentials.displayName
                    email = credentials.email
                    // Login credentials already carry the login, name and email, so they go
                    // straight to the account login with the network id as provider.
                    accountRepository.login(
                        login = credentials.login,
                        displayName = credentials.displayName,
                        email = credentials.email,
                        providerId = network.id
                    ).map { credentials.login }
                }

                is ReaderAuthManager.Credentials.Tokens -> {
                    // Token credentials are first exchanged for reader info; the id token prefers
                    // identityToken, then accessToken, then an empty string, and email stays null
                    // on this branch.
                    socialNetworksRepository.search(
                        reCaptchaToken = "r6zNKyjvfraLo1rKWNRg5N5xbgg",
                        code = credentials.accessToken,
                        idToken = credentials.identityToken ?: credentials.accessToken ?: ""
                    ).flatMap { info ->
                        login = info.login.orEmpty()
                        displayName = info.displayName
                        accountRepository.login(
                            login = login,
                            displayName = info.displayName,
                            providerId = network.id
                        ).map { login }
                    }
                }
            }
        }

        // A failure at any step of the chain (sign-in, exchange or account login) ends here.
        result.apply {
            onSuccess {
                setState(
                    state.copy(
                        event = LoginEvent.NoticeEvent
                    )
                )
            }
            onFailure {
                reportLoginError(it, login, network, displayName, email)
            }
        }

    }

    /**
     * Clears the old list and raises the loading flag before the request; on failure the list
     * stays empty with no event, and the flag is lowered in both cases.
     */
    private fun loadNetworks(
        login: String,
        password: String?,
        userProviderId: Long?
    ) {
        viewModelScope.launch {
            setState(state.copy(installations = emptyList(), isInstallationsLoading = true))
            accountRepository.loadInstallations(login, password, userProviderId)
                .apply {
                    onSuccess {
                        setState(state.copy(installations = it))
                    }
                }
            setState(state.copy(isInstallationsLoading = false))
        }
    }

    /**
     * Any other error, or an API error with a different code, becomes a plain ErrorEvent; the
     * limit event carries login, password and provider id so activateInstallation can be called
     * later with them.
     */
    protected fun handleError(
        error: ApplicationError,
        login: String,
        password: String? = null,
        userProviderId: Long? = null
    ) {
        // Too many installations: load them so the user can free one up
        val newState = if (error is ApplicationError.ApiError && error.code == "reader.max.installation.limit") {
            // Runs in its own coroutine, so the event below is set without waiting for the list to
            // load.
            loadNetworks(login, password, userProviderId)
            state.copy(
                event = LoginEvent.InstallationsLimitExceededEvent(
                    login, password, userProviderId
                )
            )
        } else {
            state.copy(event = LoginEvent.ErrorEvent(error))
        }
        setState(newState)
    }

    /**
     * Clears any event, not only errors.
     */
    fun clearError() {
        setState(state.copy(event = null))
    }

    /**
     * The selected language code is upper-cased with the default locale, so a code "en" is sent as
     * "EN"; the progress flag is lowered on success and failure alike.
     */
    fun requestPasswordReset(email: String) {
        viewModelScope.launch {
            val language =
                LookUpApplication.get().getSelectedLanguage().code
                    .uppercase(Locale.getDefault())
            setState(state.copy(isForgotPasswordInProgress = true))
            val result = accountRepository.changePassword(email, language)
            result.apply {
                onSuccess {
                    setState(
                        state.copy(
                            event = LoginEvent.CloseEvent,
                            isForgotPasswordInProgress = false
                        )
                    )
                }
                onFailure {
                    setState(
                        state.copy(
                            event = LoginEvent.ErrorEvent(it),
                            isForgotPasswordInProgress = false
                        )
                    )
                }
            }

        }
    }

    /**
     * A cancelled OAuth flow is dropped with no event; every other error goes to handleError with
     * the network id as provider and no password.
     */
    open fun reportLoginError(
        error: ApplicationError,
        login: String,
        network: SocialNetwork,
        displayName: String?,
        email: String?
    ) {
        when (error) {
            ApplicationError.OAuthCancelled -> return
            else -> handleError(error, login, userProviderId = network.id)
        }
    }

    /**
     * The reload runs only if the delete succeeds, and a failure of either call becomes an
     * ErrorEvent; the delete flag is lowered afterwards in every case.
     */
    fun activateInstallation(
        installation: Installation,
        login: String,
        password: String?,
        userProviderId: Long?
    ) {
        viewModelScope.launch {
            setState(state.copy(isInstallationDeleteInProgress = true))

            accountRepository.deleteInstallation(
                installation.installationId,
                login,
                password,
                userProviderId
            )
                .flatMap { accountRepository.loadInstallations(login, password, userProviderId) }
                .apply {
                    onSuccess {
                        setState(
                            state.copy(
                                installations = it
                            )
                        )
                    }
                    onFailure {
                        setState(state.copy(event = LoginEvent.ErrorEvent(it)))
                    }
                }
            setState(state.copy(isInstallationDeleteInProgress = false))
        }
    }

    /**
     * Checked only on the plain email login path.
     */
    fun isInputValid(): Boolean = state.email.isValidEmail() && state.password.isWithinNameLength()

    /** [handleError] for a reader who signs in through the social network [networkId]. */
    protected fun handleError(
        error: ApplicationError,
        login: String,
        password: String? = null,
        networkId: Long?,
        @Suppress("UNUSED_PARAMETER") byNetwork: Unit = Unit,
    ) = handleError(error, login, password, userProviderId = networkId)

    /** The shown event is done with. */
    fun eventCompleted() = clearError()

    /** Logs in through [network] ([checkNetwork]: whether to check first that logging in is allowed). */
    fun loginWithSocialNetwork(
        checkNetwork: Boolean,
        network: SocialNetwork?,
        context: Context?,
        authManager: ReaderAuthManager?
    ) = login(checkNetwork, network, context, authManager)

    /**
     * Delegates unchanged to checkInstallation.
     */
    internal suspend fun runCheckInstallation() = checkInstallation()

    /**
     * Delegates unchanged to performLogin.
     */
    internal suspend fun runPerformLogin(network: SocialNetwork, context: Context, authManager: ReaderAuthManager) =
        performLogin(network, context, authManager)
}
