/*
 * Wraps the endpoints under `mobile/api/v1/paks`: installations, reader logins, login, logout,
 * relogin, reconnection and diagnostics. Every call defaults to the Registration token state and
 * answers through Result. PakLoginRequestDTO is the body of getPakInstallations, loginPak and
 * removePakInstallation, so a change to it reaches all three requests.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

import app.auth2.TokenState
import app.domain.result.Result
import app.remote.pak.PakDiagnosticRequestDTO
import app.remote.pak.PakDiagnosticResponseDTO
import app.remote.pak.PakInstallationsResponseDTO
import app.remote.pak.PakLoginRequestDTO
import app.remote.pak.PakLoginResponseDTO
import app.remote.pak.PakLogoutRequestDTO
import app.remote.pak.PakReLoginRequestDTO
import app.remote.pak.PakReadersRequestDTO
import app.remote.pak.PakReadersResponseDTO
import app.remote.pak.PakReconnectionResponseDTO

import okhttp3.ResponseBody

interface PakApi {
    @POST("mobile/api/v1/paks/installations")
    suspend fun getPakInstallations(@Body pakLoginRequestDTO: PakLoginRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<PakInstallationsResponseDTO>

    @POST("mobile/api/v1/paks/readers")
    suspend fun getPakReaderLogins(@Body PakReadersRequestDTO: PakReadersRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<PakReadersResponseDTO>

    @POST("mobile/api/v1/paks/login")
    suspend fun loginPak(@Body pakLoginRequestDTO: PakLoginRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<PakLoginResponseDTO>

    @POST("mobile/api/v1/paks/logout")
    suspend fun logoutPak(@Body pakLogoutRequestDTO: PakLogoutRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<ResponseBody>

    @POST("mobile/api/v1/paks/relogin")
    suspend fun reLoginPak(@Body pakReLoginRequestDTO: PakReLoginRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<ResponseBody>

    @POST("mobile/api/v1/paks/reconnection")
    suspend fun reconnection(@Tag tokenState: TokenState = TokenState.Registration): Result<PakReconnectionResponseDTO>

    /**
     * The installationId fills the path; for example, 42 gives
     * `mobile/api/v1/paks/installations/42`. Path values are URL-encoded by default.
     */
    @PUT("mobile/api/v1/paks/installations/{installationId}")
    suspend fun removePakInstallation(@Path("installationId") installationId: Long, @Body pakLoginRequestDTO: PakLoginRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<ResponseBody>

    @POST("mobile/api/v1/paks/diagnostic")
    suspend fun sendDiagnostic(@Body pakDiagnosticRequestDTO: PakDiagnosticRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<PakDiagnosticResponseDTO>
}
