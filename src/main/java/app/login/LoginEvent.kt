package app.login

import app.domain.state.ApplicationError
import app.model2.SocialNetwork

/**
 * Events carried in LoginState.event; data-class variants compare by value, so two identical
 * events are equal.
 */
sealed class LoginEvent {

    object CloseEvent : LoginEvent()

    data class ErrorEvent(val error: ApplicationError) : LoginEvent()

    data class OpenUrlEvent(val url: String) : LoginEvent()
    object NoticeEvent : LoginEvent()

    /**
     * Installations limit exceeded event.
     * @param login user login
     * @param password user password, may be null
     * @param userProviderId user's provider ID, may be null
     */
    data class InstallationsLimitExceededEvent(
        val login: String,
        val password: String?,
        val userProviderId: Long?
    ) : LoginEvent()

    data class PakBindingAlertEvent(val socialNetwork: SocialNetwork?) : LoginEvent()

    data class SocialAccountDeprecatedEvent(val socialNetwork: SocialNetwork) : LoginEvent()

    /**
     * Only socialNetwork and login are required; displayName and email may be absent.
     */
    data class SocialAccountNotExistEvent(
        val socialNetwork: SocialNetwork,
        val login: String,
        val displayName: String?,
        val email: String?
    ) : LoginEvent()
}
