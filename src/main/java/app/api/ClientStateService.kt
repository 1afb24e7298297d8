/*
 * Declares the two client-state calls on `mobile/api/v1/clientstates`: a GET that takes a
 * timestamp query and a POST that sends a body. Both default to the Authenticated token state and
 * return Result, not an exception.
 */
package app.api

import app.auth2.TokenState
import dto.ClientStateRequestDTO
import dto.ClientStateResponseDTO
import dto.TimestampResponseDTO
import app.domain.result.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

interface ClientStateService {

    @GET("mobile/api/v1/clientstates")
    suspend fun getClientState(@Query("timestamp") timestamp: Long, @Tag tokenState: TokenState = TokenState.Authenticated): Result<ClientStateResponseDTO>

    @POST("mobile/api/v1/clientstates")
    suspend fun updateClientState(@Body body: ClientStateRequestDTO, @Tag tokenState: TokenState = TokenState.Authenticated): Result<TimestampResponseDTO>
}
