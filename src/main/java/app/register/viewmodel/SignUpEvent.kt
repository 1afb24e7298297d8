/*
 * Outcomes the sign-up screen can receive through SignUpState.event. Singletons cover the
 * payload-free states; data classes carry an error, an already-linked social account's details, or
 * an installation-limit case.
 */
package app.register.viewmodel

import app.domain.state.ApplicationError
import app.model2.SocialNetwork

sealed class SignUpEvent {
    object Idle : SignUpEvent()
    object Loading : SignUpEvent()
    object Dismissed : SignUpEvent()

    data class SignUpError(val error: ApplicationError) : SignUpEvent()

    data class SignUpSocNetAlreadyExists(
        val socnet: SocialNetwork,
        val login: String,
        val displayName: String?,
        val email: String?
    ) : SignUpEvent()

    /**
     * Carries the login and user provider id needed to act on that reader's installations.
     */
    data class InstallationsLimitExceeded(
        val login: String,
        val userProviderId: Long
    ) : SignUpEvent()

    object Cancelled : SignUpEvent()
}
