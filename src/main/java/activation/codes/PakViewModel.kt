/*
 * Drives a screen for one activation code, found under the "code" key of SavedStateHandle,
 * exposing the stored code as a StateFlow and a Compose-observed uiState. The activate, install
 * and release actions run in viewModelScope, call the UserStore, then re-read the stored code and
 * reload its installations through refreshState. Each result is written as a new copy of uiState.
 * Any event stays set until clearError sets it back to null. The last three functions map a code's
 * error code, isReader and isUsable to a message and to two UI categories.
 */
package activation.codes

import de.peltetro.lookup.R

import activation.pak.PakActivator
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.PreferenceStore
import app.data2.UserStore
import app.domain.result.Result
import app.model2.ActivationCode
import app.model2.Installation
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PakViewModel @Inject constructor(
    private val garraBexRepository: UserStore,
    private val appStateRepository: PreferenceStore,
    state: SavedStateHandle,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException when the argument is missing, so the ViewModel
     * cannot be created without a code.
     */
    private val code: String = checkNotNull(state.get<String>("code"))

    /**
     * Eagerly starts collecting as soon as the ViewModel is built, with null as the value until
     * the store first emits; distinctUntilChanged drops repeated equal emissions.
     */
    val stateFlow = garraBexRepository.observeUser(code)
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Held in Compose state so that screens reading it recompose on every assignment; the private
     * setter leaves setUiState as the only writer.
     */
    var uiState by mutableStateOf(
        ActivationCodeDetailsState(
            isActionInProgress = false,
            isInstallationsLoading = false,
            event = null,
            installations = emptyList(),
        ),
    )
        private set

    init {
        viewModelScope.launch {
            // The first load shows the installations loading flag, unlike the later refreshes
            // triggered by actions.
            refreshState(updateLoadingState = true)
        }
    }

    /**
     * Reads one snapshot of the stored code with first(), then lists its installations by logging
     * in with the code and password; it returns without touching uiState when nothing is stored.
     */
    private suspend fun refreshState(updateLoadingState: Boolean) {
        val pak = garraBexRepository.observeUser(code).first() ?: return

        // Installations cannot be loaded for a code that is missing or bound elsewhere
        if (
            pak.error?.code == "pak.not.found" ||
            pak.error?.code == "pak.is.bound.to.another.reader"
        ) {
            return
        }

        // Callers pass false when they manage the flag themselves; install has already set it to
        // true, and activate and release leave it unchanged.
        if (updateLoadingState) setUiState(uiState.copy(isInstallationsLoading = true))
        val state = garraBexRepository.login(pak.code, pak.password)
        if (state is Result.Success) {
            setUiState(uiState.copy(isInstallationsLoading = false, installations = state.value))
        }
        if (state is Result.Error) {
            setUiState(
                uiState.copy(
                    isInstallationsLoading = false,
                    event = GarraBexEvent.ErrorEvent(state.error),
                ),
            )
        }
    }

    /**
     * The property's private setter would also compile to a JVM method named setUiState with the
     * same parameter, so this name avoids the platform declaration clash.
     */
    @JvmName("updateUiState")
    private fun setUiState(state: ActivationCodeDetailsState) {
        uiState = state
    }

    fun activate(pak: ActivationCode) {
        viewModelScope.launch {
            setUiState(uiState.copy(isActionInProgress = true))
            // Codes that are not readers are registered with their code and password, while reader
            // codes are updated from the whole ActivationCode.
            val state = when {
                !pak.isReader -> garraBexRepository.register(pak.code, pak.password)
                else -> garraBexRepository.updateUserProfile(pak)
            }
            if (state is Result.Success) {
                // Records in preferences that the stored codes changed before the installations
                // are reloaded.
                appStateRepository.setCodesChanged(true)
                refreshState(updateLoadingState = false)
                setUiState(uiState.copy(isActionInProgress = false))
            }
            if (state is Result.Error) {
                // Let the activator resolve the error and report the outcome through the callbacks
                PakActivator.activate(
                    error = state.error,
                    activationRepository = garraBexRepository,
                    code = pak.code,
                    password = pak.password,
                    onLimitError = { setUiState(uiState.copy(installations = it, event = GarraBexEvent.InstallationsLimitNotificationShow)) },
                    onBoundError = { setUiState(uiState.copy(event = GarraBexEvent.PakIsBoundToAnotherReader(pak.code, it))) },
                    onError = { setUiState(uiState.copy(event = GarraBexEvent.ErrorEvent(it))) }
                )
            }
            // Runs after either branch, so the progress flag is also cleared on the error path
            // once PakActivator.activate returns.
            setUiState(uiState.copy(isActionInProgress = false))
        }
    }

    fun clearError() {
        setUiState(uiState.copy(event = null))
    }

    fun install(installation: Installation) {
        viewModelScope.launch {
            // return@launch ends only this coroutine when no code is stored, leaving uiState as it
            // was.
            val pak = garraBexRepository.observeUser(code).first() ?: return@launch
            setUiState(uiState.copy(isInstallationsLoading = true))
            val state = garraBexRepository.updateUserToken(
                code = pak.code,
                password = pak.password,
                installationId = installation.installationId,
            )
            if (state is Result.Success) {
                // The loading flag set above stays true until refreshState writes its own result.
                refreshState(updateLoadingState = false)
            }
            if (state is Result.Error) {
                setUiState(
                    uiState.copy(
                        isInstallationsLoading = false,
                        event = GarraBexEvent.ErrorEvent(state.error),
                    ),
                )
            }
        }
    }

    fun release(pak: ActivationCode) {
        viewModelScope.launch {
            setUiState(uiState.copy(isActionInProgress = true))
            // Codes in these error states are only handled locally instead of being released on the server
            if (pak.error?.code in listOf("pak.not.found", "pak.relogin", "pak.reconnection.or.relogin")) {
                // Only the local store is written here and no logout request is made.
                garraBexRepository.saveUser(pak)
                setUiState(
                    uiState.copy(
                        isActionInProgress = false,
                        event = GarraBexEvent.Dismissed,
                    ),
                )
            } else {
                val result = garraBexRepository.logout(pak)
                if (result is Result.Success) {
                    appStateRepository.setCodesChanged(true)
                    // Re-reads the store after logout: if the code is gone the screen gets
                    // Dismissed, otherwise its installations are reloaded.
                    if (garraBexRepository.observeUser(code).first() == null) {
                        setUiState(
                            uiState.copy(
                                isActionInProgress = false,
                                event = GarraBexEvent.Dismissed,
                            ),
                        )
                    } else {
                        refreshState(updateLoadingState = false)
                        setUiState(
                            uiState.copy(
                                isActionInProgress = false,
                            ),
                        )
                    }
                }
                if (result is Result.Error) {
                    setUiState(
                        uiState.copy(
                            isActionInProgress = false,
                            event = GarraBexEvent.ErrorEvent(result.error),
                        ),
                    )
                }
            }
        }
    }

    /**
     * isUsable is checked first, so a usable code gets string_516 even when it carries an error
     * code; both relogin codes fall through to the same text as the else branch.
     */
    fun getErrorMessage(context: Context, pak: ActivationCode): String {
        if (pak.isUsable) return context.getString(R.string.string_516)
        return when (pak.error?.code) {
            "pak.is.blocked" -> context.getString(R.string.string_514)
            "pak.is.bound.to.another.reader" -> context.getString(R.string.string_515)
            "pak.max.installation.limit" -> context.getString(R.string.string_517)
            "pak.not.found" -> context.getString(R.string.string_519)
            "pak.relogin" -> context.getString(R.string.string_518)
            "pak.reconnection.or.relogin" -> context.getString(R.string.string_518)
            else -> context.getString(R.string.string_518)
        }
    }

    fun requiresUserAction(pak: ActivationCode): Boolean {
        // && binds tighter than ||, so the first term is a blocked reader code. For example, a
        // code with no error code that is not usable returns true.
        return pak.error?.code == "pak.is.blocked" && pak.isReader ||
                pak.error?.code == "pak.relogin" ||
                pak.error?.code == "pak.reconnection.or.relogin" ||
                pak.error?.code == "pak.max.installation.limit" ||
                (pak.error?.code == null && !pak.isUsable)
    }

    fun isFatalError(pak: ActivationCode): Boolean {
        // A blocked code is fatal only when it is not a reader; a blocked reader is covered by
        // requiresUserAction instead. Codes not found or bound to another reader are fatal
        // whatever isReader is, and so is any non-reader without an error code.
        return pak.error?.code == "pak.not.found" ||
                (pak.error?.code == "pak.is.blocked" && !pak.isReader) ||
                (pak.error?.code == "pak.relogin" && !pak.isReader) ||
                (pak.error?.code == "pak.reconnection.or.relogin" && !pak.isReader) ||
                (pak.error?.code == "pak.max.installation.limit" && !pak.isReader) ||
                pak.error?.code == "pak.is.bound.to.another.reader" ||
                (pak.error?.code == null && !pak.isReader)
    }
}
