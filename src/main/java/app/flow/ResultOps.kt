package app.flow

import app.domain.result.Result
import app.domain.state.ApplicationError

/** The value of a successful result. */
internal val <T> Result.Success<T>.data: T
    get() = value

/** Runs [action] with the value of a successful result; returns the result unchanged. */
internal inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    if (this is Result.Success) action(value)
    return this
}

/** The result with its value transformed; an error stays as it is. */
internal inline fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(transform(value))
    is Result.Error -> this
}

/** The error as a failed result. */
internal fun ApplicationError.asFailure(): Result<Nothing> = Result.Error(this)

/** The value as a successful result. */
internal fun <T> T.asSuccess(): Result<T> = Result.Success(this)

/** The result without its value. */
internal fun Result<*>.asUnit(): Result<Unit> = when (this) {
    is Result.Success -> Result.Success(Unit)
    is Result.Error -> this
}
