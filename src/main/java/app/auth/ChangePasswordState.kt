/*
 * Immutable form state: three password inputs, an optional outcome event and an in-progress flag.
 */
package app.auth

data class ChangePasswordState(
	val oldPassword: String = "",
	val newPassword: String = "",
	val passwordConfirmation: String = "",
	val event: ChangePasswordEvent? = null,
	val changePasswordInProgress: Boolean = false
)
