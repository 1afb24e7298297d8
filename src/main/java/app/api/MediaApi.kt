package app.api

import app.auth2.TokenState
import app.domain.result.Result
import dto.MediaLibraryItemDTO
import dto.MediaLibrarySearchResultDTO
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The media library of a version: its folder tree, folder teasers, search, and the files themselves.
 * Every call is made for one version ([TokenState.VersionToken]).
 */
interface MediaApi {
    /** The whole folder tree of the version's media library. */
    @GET("mobile/api/v1/medialibrary")
    suspend fun fetchMediaTree(@Tag tokenState: TokenState): Result<MediaLibraryTreeDTO>

    /** Whether the version has a media library at all. */
    @GET("mobile/api/v1/medialibrary/exists")
    suspend fun treeExists(@Tag tokenState: TokenState): Result<MediaLibraryExistsDTO>

    /** The public link to one media file. */
    @GET("mobile/api/v1/medialibrary/files/{fileId}/link")
    suspend fun fetchDocumentLink(@Path("fileId") fileId: Long, @Tag tokenState: TokenState): Result<MediaLibraryLinkDTO>

    /** The id of the folder called [name]. */
    @GET("mobile/api/v1/medialibrary/folders/id")
    suspend fun fetchFileId(@Query("name") name: String, @Tag tokenState: TokenState): Result<MediaLibraryIdDTO>

    /** The teaser pages of folder [folderId]. */
    @GET("mobile/api/v1/medialibrary/folders/{folderId}/teaser")
    suspend fun fetchFiles(@Path("folderId") folderId: String, @Tag tokenState: TokenState): Result<List<MediaLibraryTeaserDTO>>

    /** The files and folders whose name or content match the query. */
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

/** The folder tree of a media library and when it last changed (epoch millis). */
@Serializable
data class MediaLibraryTreeDTO(
    val tree: List<MediaLibraryItemDTO>,
    val modifiedAt: Long,
)

@Serializable
data class MediaLibraryExistsDTO(
    val exists: Boolean,
)

@Serializable
data class MediaLibraryLinkDTO(
    val url: String,
)

@Serializable
data class MediaLibraryIdDTO(
    val id: Long,
)

/** One teaser page of a folder: its HTML. */
@Serializable
data class MediaLibraryTeaserDTO(
    val file: String,
)

/** A media library search. */
@Serializable
data class MediaLibrarySearchRequestBody(
    val query: String,
)
