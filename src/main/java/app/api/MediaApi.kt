package app.api

import annotation.result.MediaFileIdResponse
import annotation.result.MediaFileResponse
import annotation.result.TreeExistsResponse
import annotation.result.TreeResponse
import app.auth2.TokenState
import app.domain.result.Result
import dto.MediaLibrarySearchResultDTO
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The media library of a version: its folder tree, file metadata, search, and the files themselves.
 * Every call is made for one version ([TokenState.VersionToken]).
 */
interface MediaApi {
    /** The whole folder tree of the version's media library. */
    @GET("mobile/api/v1/medialibrary")
    suspend fun fetchMediaTree(@Tag tokenState: TokenState): Result<TreeResponse>

    /** Whether the version has a media library at all. */
    @GET("mobile/api/v1/medialibrary/exists")
    suspend fun treeExists(@Tag tokenState: TokenState): Result<TreeExistsResponse>

    /** The metadata of the media files with the given comma-separated [ids]. */
    @GET("mobile/api/v1/medialibrary/files")
    suspend fun fetchFiles(@Query(encoded = true, value = "ids") ids: String, @Tag tokenState: TokenState): Result<List<MediaFileResponse>>

    /** The id of the media file with the internal id [internId] (as links into the media library name files). */
    @GET("mobile/api/v1/medialibrary/files/id")
    suspend fun fetchFileId(@Query("internId") internId: String, @Tag tokenState: TokenState): Result<MediaFileIdResponse>

    /** The public link to media file [fileId]. */
    @GET("mobile/api/v1/medialibrary/files/{fileId}/link")
    suspend fun fetchDocumentLink(@Path("fileId") fileId: Long, @Tag tokenState: TokenState): Result<MediaFileLinkResponse>

    /** The files and folders whose name or text match the query. */
    @POST("mobile/api/v1/medialibrary/search")
    suspend fun searchMediaLibrary(@Body request: MediaLibrarySearchRequestBody, @Tag tokenState: TokenState): Result<List<MediaLibrarySearchResultDTO>>

    companion object {
        /** The address that serves the content of media file [fileId]; [apiRoot] ends in `mobile/api/`. */
        fun downloadUrl(apiRoot: String, fileId: Long): String = "${apiRoot}v1/medialibrary/files/$fileId"

        /** The address of the thumbnail of media file [fileId] on the server at [baseUrl]. */
        fun thumbnailUrl(baseUrl: String, fileId: Long): String = "${baseUrl}mobile/api/v1/medialibrary/files/$fileId/thumbnail"

        /** The public address of media file [fileId] on the site at [baseUrl]. */
        fun createUrl(baseUrl: String, fileId: Long): String = "${baseUrl}medialibrary/files/$fileId"
    }
}

/** The public link to a media file. */
@Serializable
data class MediaFileLinkResponse(
    val url: String,
)

/** A search in the media library. */
@Serializable
data class MediaLibrarySearchRequestBody(
    val query: String,
)
