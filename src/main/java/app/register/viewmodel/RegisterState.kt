package app.register.viewmodel

/** The sign-up screen's state under the name its ViewModel uses. */
typealias RegisterState = SignUpState
