/*
 * Posts one ExtAppDataRequestDTO event under the Authenticated token state by default. The answer
 * stays an unparsed ResponseBody inside Result.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

import app.auth2.TokenState
import dto.ExtAppDataRequestDTO
import okhttp3.ResponseBody
import app.domain.result.Result

interface ExtAppEventService {
    @POST("mobile/api/v1/extapp/event")
    suspend fun postEvent(@Body data: ExtAppDataRequestDTO, @Tag tokenState: TokenState = TokenState.Authenticated): Result<ResponseBody>
}
