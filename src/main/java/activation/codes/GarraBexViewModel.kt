/*
 * Drives the activation-code screen. The UI passes the typed code and password in through the
 * update methods, checkActivation registers the code and turns the outcome into an event on state,
 * and clearEvent removes that event once it has been handled. Each action runs in viewModelScope
 * and replaces the whole immutable state, so Compose observers see each step. When the
 * installation limit is reached, syncInstallation frees the chosen installation, logs in again and
 * refreshes the listed installations.
 */
package activation.codes

import de.peltetro.lookup.R

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.InstallationApi
import app.data2.PreferenceStore
import app.data2.UserStore
import app.domain.activation.ActivationErrorHandler
import app.model2.Installation
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class GarraBexViewModel @Inject constructor(
    private val accountRepository: InstallationApi,
    private val garraBexRepository: UserStore,
    private val appStateRepository: PreferenceStore,
) : ViewModel() {
    var state by mutableStateOf(GarraBexState())
        private set

    /**
     * Collection starts at once and keeps the latest session list, beginning with an empty list
     * until the first emission.
     */
    val stateFlow =
        garraBexRepository
            .observeSession()
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun checkActivation(checkActivation: Boolean = true) {
        viewModelScope.launch {
            state = state.copy(isInProgress = true)

            // When the first value from observeCurrentUser is true, no registration is sent: the
            // event becomes Idle, progress ends, and the coroutine returns early.
            if (checkActivation) {
                if (accountRepository.observeCurrentUser().first()) {
                    state = state.copy(event = ReaderEvent.Idle)
                    state = state.copy(isInProgress = false)
                    return@launch
                }
            }
            garraBexRepository
                .register(state.code, state.shownPassword)
                .onSuccess {
                    appStateRepository.setActivated(true)
                    // The inputs are cleared only on success, because the error branch below still
                    // reads state.code and shownPassword for its handler and for the bound-reader
                    // event.
                    state =
                        state.copy(
                            code = "",
                            password = "",
                        )
                    // With no login, the user is prompted to log in. Otherwise the success value
                    // picks the message: true selects the renewed text and false selects the
                    // success text.
                    if (!accountRepository.observeLoginState().first()) {
                        state = state.copy(event = ReaderEvent.LoginPrompt(2131886658))
                    } else if (accountRepository.observeLoginState().first()) {
                        state =
                            state.copy(
                                event =
                                    ReaderEvent.PakActivationMessage(
                                        if (it) {
                                            R.string.ui_activation_code_renewed_text
                                        } else {
                                            R.string.ui_activation_code_success_text
                                        },
                                    ),
                            )
                    }
                }
                .onError { error ->
                    ActivationErrorHandler.handle(
                        error = error,
                        garraBexRepository = garraBexRepository,
                        code = state.code,
                        password = state.shownPassword,
                        onMaxInstallationsExtended = { installations ->
                            state =
                                state.copy(
                                    event = ReaderEvent.PakMaxInstallationLimit(installations),
                                )
                        },
                        onBoundToAnotherReader = { readers ->
                            state = state.copy(event = ReaderEvent.PakIsBoundToAnotherReader(state.code, readers))
                        },
                        onUnhandledError = { applicationError ->
                            state = state.copy(event = ReaderEvent.ErrorEvent(applicationError))
                        },
                    )
                }
            // Progress ends here after either outcome. The early return above ends progress on its
            // own.
            state = state.copy(isInProgress = false)
        }
    }

    fun clearEvent() {
        state = state.copy(event = null)
    }

    /**
     * The limit event is first marked as deleting so the dialog can show progress. The token
     * update and the login are then chained with flatMap on one result.
     */
    fun syncInstallation(installation: Installation) {
        viewModelScope.launch {
            (state.event as? ReaderEvent.PakMaxInstallationLimit)
                ?.let { s ->
                    state = state.copy(event = s.copy(isDeleteInProgress = true))
                }
            val result =
                garraBexRepository.updateUserToken(state.code, state.shownPassword, installation.installationId).flatMap {
                    garraBexRepository.login(state.code, state.shownPassword)
                }
            result.onSuccess {
                // The new installation list replaces the event only while the limit event is still
                // present. If the event was cleared in the meantime, it is not reopened.
                if (state.event is ReaderEvent.PakMaxInstallationLimit) {
                    state = state.copy(event = ReaderEvent.PakMaxInstallationLimit(it))
                }
            }
            result.onError {
                // A failed result replaces whatever event is current with an error event.
                state = state.copy(event = ReaderEvent.ErrorEvent(it))
            }
        }
    }

    /**
     * This is called on each edit, and the new copy recomputes isValid from the updated code.
     */
    fun updateCode(code: String) {
        state = state.copy(code = code)
    }

    fun updatePassword(password: String) {
        state = state.copy(password = password)
    }
}
