package app.domain.result

import app.domain.state.ApplicationError

/**
 * 성공 또는 애플리케이션 에러를 표현하는 기본 결과 타입입니다.
 */
sealed class Result<out T> {
    /**
     * 작업에 성공했을 때 값을 보관합니다.
     *
     * @property value 성공한 결과값입니다.
     */
    data class Success<out T>(val value: T) : Result<T>()

    /**
     * 작업에 실패했을 때 애플리케이션 에러를 보관합니다.
     *
     * @property error 실패 원인입니다.
     */
    data class Error(val error: ApplicationError) : Result<Nothing>()

    /** Runs [block] with the value of a success; returns this result. */
    inline fun onSuccess(block: (T) -> Unit): Result<T> {
        /**
         * Because the function is inline, a bare return inside block exits the caller and this
         * result is never returned.
         */
        if (this is Success) block(value)
        /**
         * Returning the same instance lets onSuccess and onError be chained, with exactly one of
         * the two blocks running.
         */
        return this
    }

    /** Runs [block] with the error of a failure; returns this result. */
    inline fun onError(block: (ApplicationError) -> Unit): Result<T> {
        if (this is Error) block(error)
        return this
    }

    /** The result of [block] on the value of a success; a failure stays as it is. */
    inline fun <R> flatMap(block: (T) -> Result<R>): Result<R> = when (this) {
        is Success -> block(value)
        is Error -> this
    }

    /** The value of a success transformed by [block]; a failure stays as it is. */
    inline fun <R> map(block: (T) -> R): Result<R> = when (this) {
        is Success -> Success(block(value))
        is Error -> this
    }
}
