package activation.codes

import androidx.annotation.StringRes
import app.domain.state.ApplicationError
import app.model2.Installation

/** Dialog-worthy outcomes of activating a code on the activation codes tab. */
sealed class ReaderEvent {

    /** The reader is signed in; activating a code here detaches it from the reader (warning). */
    object Idle : ReaderEvent()

    /** The code is bound to other readers' accounts. */
    data class PakIsBoundToAnotherReader(val code: String, val readers: List<*>) : ReaderEvent()

    /** The code is in use on as many devices as allowed; one must be freed. */
    data class PakMaxInstallationLimit(
        val installations: List<Installation>,
        val isDeleteInProgress: Boolean = false,
    ) : ReaderEvent()

    /** The code was activated or renewed. */
    data class PakActivationMessage(@StringRes val messageResId: Int) : ReaderEvent()

    /** The code was activated; signing in keeps it across devices. */
    data class LoginPrompt(@StringRes val messageResId: Int) : ReaderEvent()

    data class ErrorEvent(val error: ApplicationError) : ReaderEvent()
}
