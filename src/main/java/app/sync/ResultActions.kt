package app.sync

import app.domain.result.Result
import app.domain.state.ApplicationError

/** Runs [action] with the error of a failed result; returns the result unchanged. */
internal inline fun <T> Result<T>.onError(action: (ApplicationError) -> Unit): Result<T> {
    if (this is Result.Error) action(error)
    return this
}
