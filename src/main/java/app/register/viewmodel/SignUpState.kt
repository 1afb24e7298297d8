package app.register.viewmodel

import app.model2.Installation

/** What the sign-up screen shows: the form, the progress flags, the event to show and the installations of a reader at its limit. */
data class SignUpState(
    val email: String = "",
    val password: String = "",
    val passwordConfirmation: String = "",
    val event: SignUpEvent? = null,

    val signUpInProgress: Boolean = false,
    val hasTerms: Boolean = false,
    val installations: List<Installation> = emptyList(),
    val installationsLoading: Boolean = false,

    val deleteInProgress: Boolean = false
) {
    /**
     * These getters only alias other fields, and copy() cannot set them; change the underlying
     * field instead, for example signUpInProgress for isSubmitting.
     */
    val confirmPassword: String get() = passwordConfirmation
    val isSubmitting: Boolean get() = signUpInProgress
    val isInstallationsLoading: Boolean get() = installationsLoading
    val isCheckingAccount: Boolean get() = deleteInProgress
    /** Whether the terms of use are there to be agreed to (the form then links them). */
    val termsAccepted: Boolean get() = hasTerms
}
