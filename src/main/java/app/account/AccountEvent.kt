/*
 * Defines the closed set of account screen events: error and URL events carry a value, and the
 * other four are singleton objects.
 */
package app.account

import app.domain.state.ApplicationError

sealed class AccountEvent {
    object RetryEvent: AccountEvent()
    object BackEvent: AccountEvent()
    object LoginEvent: AccountEvent()
    data class ErrorEvent(val error: ApplicationError): AccountEvent()
    object RefreshEvent: AccountEvent()
    data class OpenUrlEvent(val url: String): AccountEvent()
}
