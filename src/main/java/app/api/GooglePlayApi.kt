/*
 * Lists a version's products and sends purchases to one endpoint,
 * `mobile/api/v1/googleplay/products`. The three calls differ only by HTTP method: GET with
 * versionId, POST for verifyPurchases and PUT for restoreAllPurchases. All three default to the
 * Registration token state, which Retrofit's @Tag puts on the OkHttp request keyed by the
 * TokenState type.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Tag

import app.annotation.request.VerifyVersionProductRequestBody
import annotation.result.VerifyPurchasesResult
import annotation.result.VersionProductsResult
import app.auth2.TokenState
import app.domain.result.Result

interface GooglePlayApi {
    @GET("mobile/api/v1/googleplay/products")
    suspend fun getVersionProducts(@Query("versionId") versionId: Long, @Tag tokenState: TokenState = TokenState.Registration): Result<VersionProductsResult>

    @PUT("mobile/api/v1/googleplay/products")
    suspend fun restoreAllPurchases(@Body purchasesRequestBody: VerifyVersionProductRequestBody, @Tag tokenState: TokenState = TokenState.Registration): Result<VerifyPurchasesResult>

    @POST("mobile/api/v1/googleplay/products")
    suspend fun verifyPurchases(@Body purchasesRequestBody: VerifyVersionProductRequestBody, @Tag tokenState: TokenState = TokenState.Registration): Result<VerifyPurchasesResult>
}
