/*
 * Closed set of password-change outcomes: pending, done, or an error carrying ApplicationError.
 */
package app.auth

import app.domain.state.ApplicationError

sealed class ChangePasswordEvent {
	object Pending : ChangePasswordEvent()
	object Done : ChangePasswordEvent()
	data class Error(val error: ApplicationError) : ChangePasswordEvent()
}
