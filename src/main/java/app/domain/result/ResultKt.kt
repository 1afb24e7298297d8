package app.domain.result

import app.domain.state.ApplicationError
import kotlin.NoWhenBranchMatchedException

/**
 * 애플리케이션 에러를 [Result.Error]로 감쌉니다.
 *
 * @receiver 실패 원인입니다.
 * @return 실패를 표현하는 [Result]입니다.
 */
public fun ApplicationError.toError(): Result.Error = Result.Error(this)
/**
 * 성공한 값을 [Result.Success]로 감쌉니다.
 *
 * @receiver 성공한 결과값입니다.
 * @return 성공을 표현하는 [Result]입니다.
 */
public fun <T> T.toSuccess(): Result.Success<T> = Result.Success(this)
/**
 * 결과의 성공 여부는 유지하고 성공 값만 [Unit]으로 바꿉니다.
 *
 * @receiver 값을 제거할 결과입니다.
 * @return 성공이면 값이 [Unit]인 성공, 실패면 기존 에러를 가진 실패입니다.
 */
public fun Result<*>.discardValue(): Result<Unit> = when (this) {
    is Result.Success -> Unit.toSuccess()
    is Result.Error -> error.toError()
}
