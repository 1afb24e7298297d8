package activation.codes

import android.content.Context
import app.model2.ActivationCode
import app.model2.Installation
import de.peltetro.lookup.R
import kotlinx.coroutines.flow.StateFlow

// The activation codes screen's names for the state and ViewModel members.

internal val GarraBexState.codeInput: String get() = code
internal val GarraBexState.passwordInput: String get() = password
internal val GarraBexState.isInputValid: Boolean get() = isValid
internal val GarraBexState.isLoading: Boolean get() = isInProgress

/** The activated codes, newest state of the local store. */
@Suppress("UNCHECKED_CAST")
internal val GarraBexViewModel.paks: StateFlow<List<ActivationCode>>
    get() = stateFlow as StateFlow<List<ActivationCode>>

internal fun GarraBexViewModel.onCodeInputChanged(code: String) = updateCode(code)
internal fun GarraBexViewModel.onPasswordInputChanged(password: String) = updatePassword(password)
internal fun GarraBexViewModel.activateCode() = checkActivation()
internal fun GarraBexViewModel.consumeEvent() = clearEvent()
internal fun GarraBexViewModel.deleteInstallation(installation: Installation) = syncInstallation(installation)

/**
 * The reader confirmed the warning that a signed-in account is detached by activating a code here:
 * activation goes on without asking again.
 */
internal fun GarraBexViewModel.setWarningEnabled(enabled: Boolean) {
    if (!enabled) checkActivation(checkActivation = false)
}

/** Message that [code] is bound to other readers, naming them. */
fun boundToReaderMessage(context: Context, code: String, readers: List<*>): String =
    context.getString(R.string.activation_code_bound_to_readers, code, readers.joinToString { it.toString() })

/** An activation code is addressed by its code. */
val ActivationCode.id: String get() = code
