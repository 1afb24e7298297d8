package app.model2

import app.domain.state.ApplicationError.ApiError

data class ActivationCode(
    val code: String,
    val password: String?,
    val isActivated: Boolean,
    val isReader: Boolean,
    val isBlocked: Boolean,
    val isValid: Boolean,
    val error: ApiError?
) {
    /**
     * Computed once at construction, outside equals and toString; usable only when activated,
     * valid, unblocked and free of any error.
     */
    val isUsable : Boolean = isActivated && isValid && !isBlocked && error == null

    /** The code is valid on the server. */
    val valid: Boolean get() = isValid

    /** The code is blocked. */
    val blocked: Boolean get() = isBlocked

    /** The code was blocked by the server and is no longer sent with library requests. */
    val isExpired: Boolean get() = isBlocked

    /** The code is bound to the signed-in reader. */
    val reader: Boolean get() = isReader
}
