/*
 * Reads documents and versions from the server: metadata by id lists, covers, pages, share links,
 * and the version's HTML, index, info and media. Covers default to Anonymous and metadata and
 * share links to Registration. The page, pages, HTML, index, info and media calls have no default
 * TokenState, so every caller must pass one.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Tag

import annotation.result.PageShareResult
import annotation.result.PagesResult
import app.auth2.TokenState
import app.domain.result.Result
import dto.CoverSize
import dto.DocumentMetadataDTO
import dto.VersionMetadataDTO

import okhttp3.ResponseBody

interface VersionApi {
    /**
     * Retrofit's string converter turns coverSize into query text, and by default it calls
     * toString().
     */
    @GET("mobile/api/v1/documents/{documentId}/cover")
    suspend fun getDocumentCover(@Path("documentId") documentId: Long, @Query("size") coverSize: CoverSize, @Tag tokenState: TokenState = TokenState.Anonymous): Result<ResponseBody>

    /**
     * encoded = true sends ids without percent-encoding, so a list like `1,2,3` keeps its commas
     * literal.
     */
    @GET("mobile/api/v1/documents")
    suspend fun getDocuments(@Query(encoded = true, value = "ids") ids: String, @Tag tokenState: TokenState = TokenState.Registration): Result<List<DocumentMetadataDTO>>

    @GET("mobile/api/v1/pages/{pageId}")
    suspend fun getPage(@Path("pageId") pageId: Long, @Tag tokenState: TokenState): Result<ResponseBody>

    @GET("mobile/api/v1/pages/sharing")
    suspend fun getShareLink(@Query("versionId") versionId: Long, @Query("pageNumber") pageNumber: Int, @Tag tokenState: TokenState = TokenState.Registration): Result<PageShareResult>

    @GET("mobile/api/v1/pages")
    suspend fun getPages(@Tag tokenState: TokenState): Result<PagesResult>

    @GET("mobile/api/v1/versions/{versionId}/cover")
    suspend fun getVersionCover(@Path("versionId") versionId: Long, @Query("size") coverSize: CoverSize, @Tag tokenState: TokenState = TokenState.Anonymous): Result<ResponseBody>

    @GET("mobile/api/v1/versions/html")
    @Streaming
    suspend fun getVersionHtml(@Tag tokenState: TokenState): Result<ResponseBody>

    @GET("mobile/api/v1/versions/html/index")
    suspend fun getVersionHtmlIndex(@Tag tokenState: TokenState): Result<ResponseBody>

    @GET("mobile/api/v1/versions/index")
    suspend fun getVersionIndex(@Tag tokenState: TokenState): Result<ResponseBody>

    @GET("mobile/api/v1/versions/info")
    suspend fun getVersionInfo(@Tag tokenState: TokenState): Result<ResponseBody>

    @GET("mobile/api/v1/versions/media/{mediaId}")
    suspend fun getVersionMedia(@Path("mediaId") mediaId: Long, @Tag tokenState: TokenState): Result<ResponseBody>

    /**
     * ids are sent unencoded here as well, as in getDocuments.
     */
    @GET("mobile/api/v1/versions")
    suspend fun getVersions(@Query(encoded = true, value = "ids") ids: String, @Tag tokenState: TokenState = TokenState.Registration): Result<List<VersionMetadataDTO>>
}
