/*
 * Makes three v2 POST calls for the library: its structure, a concurrent reading slot for a
 * version, and a version token. Each sends a request body and defaults to the Registration token
 * state. Because every answer comes back as Result, a refused slot or token arrives as
 * Result.Error and not as an exception.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

import app.annotation.request.ConcurrentVersionReadingRequestBody
import app.annotation.request.LibraryStructureRequestBody
import app.annotation.request.VersionTokenRequestBody
import annotation.result.ExpirationResult
import annotation.result.LibraryStructureResult
import annotation.result.VersionTokenResult
import app.auth2.TokenState
import app.domain.result.Result

interface LibraryApi {
    @POST("mobile/api/v2/library")
    suspend fun getLibraryStructure(@Body libraryStructureRequestBody: LibraryStructureRequestBody, @Tag tokenState: TokenState = TokenState.Registration): Result<LibraryStructureResult>

    @POST("mobile/api/v2/concurrentVersion")
    suspend fun getVersionConcurrentReadingSlot(@Body body: ConcurrentVersionReadingRequestBody, @Tag tokenState: TokenState = TokenState.Registration): Result<ExpirationResult>

    @POST("mobile/api/v2/version")
    suspend fun getVersionToken(@Body versionTokenRequestBody: VersionTokenRequestBody, @Tag tokenState: TokenState = TokenState.Registration): Result<VersionTokenResult>
}
