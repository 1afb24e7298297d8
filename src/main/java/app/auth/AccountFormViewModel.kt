/*
 * Holds a change-password form's state in one Compose state value, replaced with copies by the
 * setters, and submits it when the fields pass length checks and the new password matches its
 * confirmation. Submission runs in viewModelScope, raises an in-progress flag, passes the old and
 * new passwords to the repository's requestOtp, and records Done or Error as an event; a mismatch
 * records Pending. The UI reads the event through getState and clears it with reset. Extension
 * functions at the end expose the form's names for these members.
 */
package app.auth

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.InstallationApi
import app.domain.result.Result
import app.share.isWithinCodeLength
import app.share.isWithinNameLength
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AccountFormViewModel @Inject constructor(accountRepository: InstallationApi) : ViewModel() {

    private val repository = accountRepository

    /**
     * Every change goes through copy and setState, so the whole value is replaced and Compose
     * readers see each update.
     */
    private val state = mutableStateOf(ChangePasswordState())

    fun getState(): ChangePasswordState {
        return state.value
    }

    private fun setState(newState: ChangePasswordState) {
        state.value = newState
    }

    fun submit() {
        // If validation fails, nothing changes and no event is set.
        if (isValid()) {
            if (getState().newPassword == getState().passwordConfirmation) {
                viewModelScope.launch {
                    setState(getState().copy(changePasswordInProgress = true))
                    // The passwords are read from state when the coroutine runs, after the
                    // in-progress flag is set.
                    val result = repository.requestOtp(
                        getState().oldPassword,
                        getState().newPassword
                    )
                    // Only Success and Error are handled here, and each of them clears the
                    // in-progress flag.
                    if (result is Result.Success) {
                        setState(getState().copy(event = ChangePasswordEvent.Done, changePasswordInProgress = false))
                    }
                    if (result is Result.Error) {
                        setState(getState().copy(event = ChangePasswordEvent.Error(result.error), changePasswordInProgress = false))
                    }
                }
            } else {
                // New password and confirmation do not match
                setState(getState().copy(event = ChangePasswordEvent.Pending))
            }
        }
    }

    /**
     * Clears only the event; the field values and the in-progress flag are left as they are.
     */
    fun reset() {
        setState(
            getState().copy(
                event = null
            )
        )
    }

    /**
     * The old password is checked with isWithinNameLength, while the other two fields use
     * isWithinCodeLength.
     */
    fun isValid(): Boolean {
        return isWithinNameLength(getState().oldPassword) &&
                isWithinCodeLength(getState().newPassword) &&
                isWithinCodeLength(getState().passwordConfirmation)
    }

    fun setPassword(password: String) {
        setState(
            getState().copy(
                newPassword = password
            )
        )
    }

    fun setEmail(password: String) {
        setState(
            getState().copy(
                oldPassword = password
            )
        )
    }

    fun setConfirmPassword(password: String) {
        setState(
            getState().copy(
                passwordConfirmation = password
            )
        )
    }
}

// The change-password form's names for the members above.

fun AccountFormViewModel.state(): ChangePasswordState = getState()

/**
 * setEmail writes the oldPassword field.
 */
fun AccountFormViewModel.onOldPasswordChanged(password: String) = setEmail(password)

fun AccountFormViewModel.onNewPasswordChanged(password: String) = setPassword(password)

fun AccountFormViewModel.onPasswordConfirmationChanged(password: String) = setConfirmPassword(password)

fun AccountFormViewModel.changePassword() = submit()
