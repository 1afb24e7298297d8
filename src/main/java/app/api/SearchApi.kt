/*
 * Posts a SearchRequestDto to the v2 search endpoint and returns the SearchResponseDto in Result,
 * under Registration by default.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

import app.auth2.TokenState
import app.domain.result.Result
import dto.SearchRequestDto
import dto.SearchResponseDto

interface SearchApi {
    @POST("mobile/api/v2/search")
    suspend fun search(@Body searchRequestDTO: SearchRequestDto, @Tag tokenState: TokenState = TokenState.Registration): Result<SearchResponseDto>
}
