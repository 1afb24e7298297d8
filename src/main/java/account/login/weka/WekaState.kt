package account.login.weka

/** State of the WEKA web login: [event] is set once the login returned from the web page was saved. */
data class WekaState(
    val event: WekaEvent? = null,
    val isLoading: Boolean = false,
)

sealed class WekaEvent {
    /** The login is done; the account screen can be shown. */
    object Idle : WekaEvent()

    /** The web address of the login page, to open in [WekaWebScreen]. */
    data class OpenLoginPage(val url: String) : WekaEvent()

    data class ErrorEvent(val error: app.domain.state.ApplicationError) : WekaEvent()
}
