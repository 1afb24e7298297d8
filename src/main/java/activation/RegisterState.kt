/*
 * Closed set of states that a `when` can match exhaustively: a code with its readers, an
 * installation-limit list with a delete flag, two string-resource messages, an idle marker and an
 * error wrapper.
 */
package activation

import androidx.annotation.StringRes
import app.domain.state.ApplicationError
import app.model2.Installation as UserInstallation
import kotlin.String as Reader

sealed class RegisterState {

    /**
     * Each entry in readers is a plain string, because Reader is imported as an alias of
     * kotlin.String.
     */
    data class PakIsBoundToAnotherReader(
        val code: String,
        val readers: List<Reader>
    ) : RegisterState()

    /**
     * The delete flag defaults to false, so building the state from the list alone means no delete
     * is running.
     */
    data class PakMaxInstallationLimit(
        val installations: List<UserInstallation>,
        val isDeleteInProgress: Boolean = false
    ) : RegisterState()

    data class PakActivationMessage(
        @StringRes val messageResId: Int
    ) : RegisterState()

    data class LoginPrompt(
        @StringRes val messageResId: Int
    ) : RegisterState()

    object Idle : RegisterState()
    data class ErrorEvent(
        val error: ApplicationError
    ) : RegisterState()

}
