/*
 * Backs a registration screen by keeping one immutable RegisterState snapshot that every action
 * replaces through copy, so Compose observers see each change. E-mail sign-up checks the form
 * locally before calling register. Social sign-up signs in through ReaderAuthManager, registers
 * the returned identity and then logs in. Network work runs in viewModelScope, and each long
 * action raises a progress flag before its awaited calls and clears it after their results are
 * applied. Outcomes are reported as a SignUpEvent stored in state, which the screen clears with
 * clearErrors or eventCompleted.
 */
package app.register.viewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.InstallationApi
import app.data2.LegalSource
import app.data2.LegalSource.LegalDocument.TermsOfUse
import app.data2.SearchSource
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.model2.Installation
import app.model2.SocialNetwork
import app.reader.auth.ReaderAuthManager
import app.reader.auth.ReaderAuthManager.Credentials
import app.share.getSelectedLanguage
import app.share.isValidEmail
import app.share.isWithinCodeLength
import de.peltetro.lookup.LookUpApplication
import java.util.Locale
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val accountRepository: InstallationApi,
    private val legalDocumentsRepository: LegalSource,
    private val socialNetworksRepository: SearchSource
) : ViewModel() {

    /**
     * Because of SharingStarted.Eagerly, collection starts when the view model is created and runs
     * in viewModelScope; readers see an empty list until the first emission.
     */
    val uiState =
        InstallationsFilterFlow(socialNetworksRepository.observeSearch())
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = emptyList()
            )

    /**
     * The setter is private, so only this class's actions replace the snapshot; each write swaps
     * the whole object, and that swap is what observers react to.
     */
    var state by mutableStateOf(RegisterState())
        private set

    init {
        // Fetches the terms of use once at creation and stores the result in hasTerms. The copy is
        // taken after the fetch returns, so fields changed in the meantime are kept.
        viewModelScope.launch {
            state = state.copy(
                hasTerms = legalDocumentsRepository.fetchDocument(TermsOfUse)
            )
        }
    }

    /**
     * Deletes the given installation for this login and network, then reloads that account's
     * installations. On success the list replaces installations; on error a SignUpError event is
     * set.
     */
    fun loadInstallations(installation: Installation, login: String, socNetId: Long) {
        viewModelScope.launch {
            state = state.copy(deleteInProgress = true)
            accountRepository.deleteInstallation(installation.installationId, login = login, socialNetworkId = socNetId)
                .then {
                    accountRepository.loadInstallations(
                        login = login,
                        socialNetworkId = socNetId
                    )
                }
                .also { result ->
                    if (result is Result.Success) {
                        state = state.copy(installations = result.value)
                    }

                    if (result is Result.Error) {
                        state = state.copy(event = SignUpEvent.SignUpError(result.error))
                    }
                }
            // Cleared after the chained result has been handled, whether it succeeded or failed.
            state = state.copy(deleteInProgress = false)
        }
    }

    fun clearErrors() {
        state = state.copy(event = null)
    }

    /**
     * Checks only the local format of the e-mail and password through shared helpers; whether the
     * confirmation matches is checked separately in submit.
     */
    fun isFormValid(): Boolean {
        return isValidEmail(state.email)
                && isWithinCodeLength(state.password)
                && isWithinCodeLength(state.password)
    }

    /**
     * Logs in with a social identity. Success sets the Cancelled event. The API error code
     * reader.max.installation.limit instead loads the account's installations and reports
     * InstallationsLimitExceeded, and any other error becomes SignUpError.
     */
    fun signUpWithSocialNetwork(socialNetwork: SocialNetwork, login: String, displayName: String?, email: String?) {
        viewModelScope.launch {
            state = state.copy(signUpInProgress = true)
            val signUpSocNetResult = accountRepository.login(login, displayName, email = email, socialNetId = socialNetwork.id)
            if (signUpSocNetResult is Result.Success) {
                state = state.copy(event = SignUpEvent.Cancelled)
            }

            if (signUpSocNetResult is Result.Error) {
                when (val error = signUpSocNetResult.error) {
                    is ApplicationError.ApiError if error.code == "reader.max.installation.limit" -> {
                        // Empties the list first, so no list from an earlier call is shown while
                        // installationsLoading is true.
                        state = state.copy(installations = emptyList(), installationsLoading = true)
                        accountRepository.loadInstallations(
                            login = login,
                            socialNetworkId = socialNetwork.id
                        )
                            .also { result ->
                                if (result is Result.Success) {
                                    state = state.copy(installations = result.value)
                                }
                            }

                        // Set even when loading the installations failed, in which case the list
                        // stays empty; the event carries the login and network id.
                        state = state.copy(event = SignUpEvent.InstallationsLimitExceeded(login = login, userProviderId = socialNetwork.id), installationsLoading = false)
                    }

                    else -> {
                        state = state.copy(event = SignUpEvent.SignUpError(signUpSocNetResult.error))
                    }
                }

            }

            state = state.copy(signUpInProgress = false)

        }
    }

    fun setEmail(email: String) {
        state = state.copy(email = email)
    }

    fun setPassword(password: String) {
        state = state.copy(passwordConfirmation = password)
    }

    fun setConfirmPassword(password: String) {
        state = state.copy(password = password)
    }

    /**
     * Runs local validation, then the confirmation match, then the network call. The first two
     * steps return before signUpInProgress is touched, and a mismatch sets the Idle event.
     */
    fun submit() {
        if (isFormValid().not()) return

        if (state.password != state.passwordConfirmation) {
            state = state.copy(event = SignUpEvent.Idle)
            return
        }

        viewModelScope.launch {
            // The selected language code is upper-cased with the default locale, so en becomes EN,
            // and is sent with the registration.
            val language =
                getSelectedLanguage(LookUpApplication.appContext).language.uppercase(Locale.getDefault())
            state = state.copy(signUpInProgress = true)
            val result = accountRepository
                .register(
                    login = state.email.trim(),
                    password = state.password,
                    language = language
                )

            if (result is Result.Success) {
                state = state.copy(event = SignUpEvent.Dismissed)
            }

            // An ApiError with code reader.already.exists maps to the Loading event. Every other
            // error, including one that is not an ApplicationError, is wrapped in SignUpError.
            if (result is Result.Error) {
                state =
                    state.copy(
                        event =
                            when ((result.error as? ApplicationError)) {
                                is ApplicationError.ApiError if ((result.error as? ApplicationError.ApiError)?.code == "reader.already.exists") ->
                                    SignUpEvent.Loading

                                else -> SignUpEvent.SignUpError(result.error)
                            }
                    )
            }

            state = state.copy(signUpInProgress = false)
        }
    }

    /**
     * Signs in with the network, registers the identity it returns, then logs in with the same
     * values. The local variables capture login, display name and e-mail as the chain runs,
     * because the final login call and the already-exists event need them outside the lambdas that
     * receive the credentials.
     */
    fun linkReaderAccount(
        network: SocialNetwork,
        readerAuthManager: ReaderAuthManager,
        context: Context
    ) {
        viewModelScope.launch {
            val language = getSelectedLanguage(LookUpApplication.appContext).language.uppercase(Locale.getDefault())
            state = state.copy(signUpInProgress = true)
            // These stay empty or null until the sign-in step fills them; the Tokens branch never
            // sets email, so it is still null on that path.
            var login = ""
            var displayName: String? = null
            var email: String? = null
            readerAuthManager.signIn(network, context)
                .then { credentials ->
                    when (credentials) {
                        is Credentials.Login ->
                            accountRepository
                                .register(
                                    login = credentials.login.also { login = it },
                                    socialNetId = network.id,
                                    email = credentials.email.also { email = it },
                                    language = language
                                )
                                .also {
                                    // Records the provider's display name next to the register
                                    // call so the later login step can send it.
                                    displayName = credentials.displayName.also {
                                        displayName = it
                                    }
                                }

                        is Credentials.Tokens -> {
                            // Look up the account behind the tokens, then register it
                            socialNetworksRepository
                                .search(
                                    "r6zNKyjvfraLo1rKWNRg5N5xbgg",
                                    accessToken = credentials.accessToken,
                                    identityToken = credentials.identityToken
                                        ?: credentials.accessToken ?: ""
                                )
                                .then {
                                    // The lookup result's login falls back to an empty string when
                                    // absent; that same value is registered and kept for the later
                                    // login.
                                    val info = it
                                    accountRepository
                                        .register(
                                            login = (info.login ?: "").also { login = it },
                                            socialNetId = network.id,
                                            language = language
                                        )
                                        .also {
                                            displayName =
                                                info.displayName.also { displayName = it }
                                        }
                                }
                        }
                    }
                }
                .then {
                    // Reads the values captured during registration rather than the credentials
                    // themselves.
                    accountRepository.login(
                        login,
                        displayName,
                        email = email,
                        socialNetId = network.id
                    )
                }.also { result ->
                    if (result is Result.Success) {
                        state = state.copy(event = SignUpEvent.Cancelled)
                    }

                    // A cancelled OAuth flow sets no event; only the progress flag is cleared
                    // afterwards.
                    if (result is Result.Error && result.error != ApplicationError.OAuthCancelled) {
                        when ((result.error as? ApplicationError)) {
                            is ApplicationError.ApiError if ((result.error as? ApplicationError.ApiError)?.code == "reader.already.exists") ->
                                state = state.copy(
                                    event = SignUpEvent.SignUpSocNetAlreadyExists(
                                        network,
                                        login,
                                        displayName,
                                        email
                                    )
                                )

                            else -> state =
                                state.copy(event = SignUpEvent.SignUpError(result.error))
                        }
                    }
                }

            state = state.copy(signUpInProgress = false)
        }
    }

    /** Whether the form's e-mail and password may be submitted. */
    val isFormValid: Boolean
        /**
         * On the JVM the default getter would be named isFormValid(), the same signature as the
         * function above, so it is renamed to avoid the clash.
         */
        @JvmName("getFormValid") get() = isFormValid()

    /**
     * Does the same as clearErrors and drops the current event once the screen has handled it.
     */
    fun eventCompleted() = clearErrors()

    fun onEmailInputChanged(email: String) = setEmail(email)

    /**
     * Writes the password field that isFormValid and submit read.
     */
    fun onPasswordInputChanged(password: String) {
        state = state.copy(password = password)
    }

    /**
     * Writes the field that submit compares against password before registering.
     */
    fun onPasswordConfirmationInputChanged(password: String) {
        state = state.copy(passwordConfirmation = password)
    }

    /**
     * Another name for submit, with the same validation and network steps.
     */
    fun signUp() = submit()
}
