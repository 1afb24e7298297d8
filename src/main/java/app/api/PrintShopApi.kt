/*
 * Reads the landing page and price for one version. Both are GETs with a versionId query, for
 * example `printshops/price?versionId=7`, under the Registration token state by default.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

import app.auth2.TokenState
import app.domain.result.Result
import dto.LandingPageResponseDTO
import dto.PriceResponseDTO

interface PrintShopApi {
    @GET("mobile/api/v1/printshops/landingPage")
    suspend fun getLandingPage(@Query("versionId") versionId: Long, @Tag tokenState: TokenState = TokenState.Registration): Result<LandingPageResponseDTO>

    @GET("mobile/api/v1/printshops/price")
    suspend fun getPrice(@Query("versionId") versionId: Long, @Tag tokenState: TokenState = TokenState.Registration): Result<PriceResponseDTO>
}
