/*
 * Immutable login-screen snapshot that is updated by copy, with one flag per in-flight operation
 * and an event field holding a single pending LoginEvent.
 */
package app.login

data class LoginState(
    val email: String = "",
    val password: String = "",
    val event: LoginEvent? = null,
    val isLoginInProgress: Boolean = false,
    val isForgotPasswordInProgress: Boolean = false,
    val installations: List<Any> = emptyList(),
    val isInstallationsLoading: Boolean = false,
    val isInstallationDeleteInProgress: Boolean = false,
    val isGettingAccountPageInProgress: Boolean = false
)
