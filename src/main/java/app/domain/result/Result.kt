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
}
