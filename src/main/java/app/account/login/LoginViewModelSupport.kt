package app.account.login

import app.domain.result.Result
import app.login.LoginEvent
import app.login.LoginState
import app.model2.Installation
import app.model2.SocialNetwork
import app.share.SocialNetworkDetails
import app.share.details

// The names the login screen and ViewModel use for the project's results, state and networks.

/** The value of a success (as [Result.Success.value]). */
val <T> Result.Success<T>.data: T get() = value

/** The event waiting to be shown, if any. */
fun LoginState.getEvent(): LoginEvent? = event

/** The reader's installations (devices), loaded when the installations limit is reached. */
fun LoginState.getInstallations(): List<Installation> = installations.filterIsInstance<Installation>()

/** Whether the account management page is being fetched. */
fun LoginState.isLoading(): Boolean = isGettingAccountPageInProgress

/** Whether a login is running. */
val LoginState.loginInProgress: Boolean get() = isLoginInProgress

/** The provider the network signs in with, as the back end names it. */
val SocialNetwork.platform: SocialNetworkDetails get() = details
