package app.login

// The login form's names for the state and ViewModel members.

val LoginState.isLoading: Boolean get() = isLoginInProgress

val LoginState.isForgotPasswordSending: Boolean get() = isForgotPasswordInProgress

fun LoginViewModel.onEmailInputChanged(email: String) = setEmail(email)

fun LoginViewModel.onPasswordInputChanged(password: String) = setPassword(password)
