package app.register.viewmodel

import app.model2.SocialNetwork

data class SignUpState(
    val email: String = "",
    val password: String = "",
    val passwordConfirmation: String = "",
    val event: SignUpEvent? = null,

    val signUpInProgress: Boolean = false,
    val hasTerms: Boolean = false,
    val installations: List<SocialNetwork> = emptyList(),
    val isInstallationsLoading: Boolean = false,

    val isDeleteInProgress: Boolean = false
)
