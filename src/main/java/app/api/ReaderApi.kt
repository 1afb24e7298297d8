/*
 * Covers the reader account under `mobile/api/v1/readers`: registration, login and logout,
 * password change and reset, the account page, deletion and the reader's installations. All calls
 * default to the Registration token state. Most answers are untyped ResponseBody, so callers learn
 * the outcome only from Result.Success versus Result.Error. LoginRequestDTO is the body of
 * deleteReader, updateReaderInstallation, loginReader and one getReaderInstallations overload.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Tag

import app.auth2.TokenState
import app.domain.result.Result
import dto.AccountPageRequestDTO
import dto.AccountPageResponseDTO
import dto.ChangePasswordRequestDTO
import dto.ForgotPasswordRequestDTO
import dto.InstallationsResponseDTO
import dto.LoginRequestDTO
import dto.RegistrationRequestDTO

import okhttp3.ResponseBody

interface ReaderApi {
    @PUT("mobile/api/v1/readers/password")
    suspend fun changePassword(@Body changePasswordRequestDto: ChangePasswordRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<ResponseBody>

    @HTTP(hasBody = true, method = "DELETE", path = "mobile/api/v1/readers")
    suspend fun deleteReader(@Body loginRequestDTO: LoginRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<ResponseBody>

    @PUT("mobile/api/v1/readers/installations/{installationId}")
    suspend fun updateReaderInstallation(@Path("installationId") installationId: Long, @Body loginRequestDTO: LoginRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<ResponseBody>

    @PUT("mobile/api/v1/readers/forgotPassword")
    suspend fun forgotPassword(@Body forgotPasswordRequestDTO: ForgotPasswordRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<ResponseBody>

    @POST("mobile/api/v1/readers/accountPage")
    suspend fun getAccountPageUrl(@Body accountPageRequestDTO: AccountPageRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<AccountPageResponseDTO>

    @POST("mobile/api/v1/readers/installations")
    suspend fun getReaderInstallations(@Body loginRequestDTO: LoginRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<InstallationsResponseDTO>

    /**
     * This overload has no body and uses the same POST path, so Retrofit sends an empty body.
     * Callers pick it by leaving out the LoginRequestDTO.
     */
    @POST("mobile/api/v1/readers/installations")
    suspend fun getReaderInstallations(@Tag tokenState: TokenState = TokenState.Registration): Result<InstallationsResponseDTO>

    @POST("mobile/api/v1/readers/logout")
    suspend fun logoutReader(@Tag tokenState: TokenState = TokenState.Registration): Result<ResponseBody>

    @POST("mobile/api/v1/readers/login")
    suspend fun loginReader(@Body loginRequestDTO: LoginRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<ResponseBody>

    /**
     * This is a PUT on the same path as updateReaderInstallation but without a body, so Retrofit
     * sends it empty.
     */
    @PUT("mobile/api/v1/readers/installations/{installationId}")
    suspend fun deleteReaderInstallation(@Path("installationId") installationId: Long, @Tag tokenState: TokenState = TokenState.Registration): Result<ResponseBody>

    @POST("mobile/api/v1/readers")
    suspend fun registerReader(@Body registrationRequestDTO: RegistrationRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<ResponseBody>
}
