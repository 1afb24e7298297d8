/*
 * Registers an installation and uploads the device FCM token. The two default to different token
 * states: registerInstallation uses Anonymous and sendDeviceFcmToken uses Authenticated. A caller
 * that keeps the defaults therefore sends the two requests under different tags.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Tag

import app.auth2.TokenState
import dto.DeviceTokenRequestDTO
import okhttp3.ResponseBody
import app.annotation.request.RegisterInstallationRequestBody
import annotation.result.RegisterInstallationResult
import app.domain.result.Result

interface InstallationService {

    @POST("mobile/api/v1/installations")
    suspend fun registerInstallation(@Body registerInstallationRequestBody: RegisterInstallationRequestBody,
                                     @Tag tokenState: TokenState = TokenState.Anonymous): Result<RegisterInstallationResult>

    @PUT("mobile/api/v1/installations/deviceToken")
    suspend fun sendDeviceFcmToken(@Body deviceToken: DeviceTokenRequestDTO, @Tag tokenState: TokenState = TokenState.Authenticated): Result<ResponseBody>
}
