package app.model2

import app.domain.state.ApplicationError.ApiError

data class Pak(
    val code: String,
    val password: String?,
    val isActivated: Boolean,
    val isReader: Boolean,
    val isBlocked: Boolean,
    val isValid: Boolean,
    val error: ApiError?
) {
    val isUsable : Boolean = isActivated && isValid && !isBlocked && error == null
}
