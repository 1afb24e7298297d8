/*
 * These are one-shot outcomes of the account-management request: an error to show or a URL to
 * open.
 */
package ui.account.deprecated

import app.domain.state.ApplicationError

sealed class SocialNetworkEvent {
  data class ErrorEvent(val error: ApplicationError) : SocialNetworkEvent()

  data class ShowAccountManagementEvent(val url: String) : SocialNetworkEvent()
}
