package app.api

import app.auth2.TokenState
import app.domain.result.Result
import dto.UserInformationRequestDTO
import dto.UserInformationResponseDTO
import dto.UserProvidersResponseDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

/** The social networks (user providers) a reader can sign in with. */
interface UserProvidersApi {
    /** The user providers configured for the app's OAuth key. */
    @GET("mobile/api/v1/userProviders")
    suspend fun fetchUserProviders(@Query("oauthKey") oauthKey: String, @Tag tokenState: TokenState = TokenState.Registration): Result<UserProvidersResponseDTO>

    /** The login and name the provider reports for a signed-in social account. */
    @POST("mobile/api/v1/userProviders/userInformation")
    suspend fun fetchUserInformation(@Body request: UserInformationRequestDTO, @Tag tokenState: TokenState = TokenState.Registration): Result<UserInformationResponseDTO>
}
