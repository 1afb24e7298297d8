/*
 * Retrofit declarations of the mobile API v1 calls for annotation data: fetching folders,
 * annotations, attachments and places by uuid, sharing and subscribing to folders, exporting, and
 * uploading changes. Each call is a suspend function that returns Result. Each also attaches a
 * TokenState as a request tag, Authenticated unless the caller passes another. The uuids queries
 * are declared encoded = true, so Retrofit sends the string unchanged and the caller must pass it
 * already encoded.
 */
package app.api

import annotation.AnnotationAttachmentDto
import annotation.dto.AnnotationDto
import annotation.dto.AnnotationFolderDTO
import annotation.dto.AnnotationPlaceDTO
import app.auth2.TokenState
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import app.annotation.request.AnnotationFolderShareRequestBody
import app.annotation.request.AnnotationTransferRequestBody
import app.annotation.request.AnnotationsExportRequestBody
import annotation.result.AnnotationFolderShareResult
import annotation.result.AnnotationFolderSubscriptionInfoResult
import annotation.result.AnnotationSyncResult
import annotation.result.AnnotationVersionsResult
import app.domain.result.Result
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Annotation related endpoints:
 * - groups: annotation folders
 * - contents: attachments
 * - annotations: annotations
 * - places: annotation places
 */
interface AnnotationService {

    /**
     * <p> Method to get the list of annotation folders by list of uuids.
     * @param uuids the uuids of the annotation folders.
     */
    @GET("mobile/api/v1/groups")
    suspend fun getAnnotationFolders(@Query(value = "uuids", encoded = true) uuids: String, @Tag tokenState: TokenState = TokenState.Authenticated): Result<List<AnnotationFolderDTO>>

    // annotations
    @GET("mobile/api/v1/annotations")
    suspend fun getAnnotations(@Query(value = "uuids", encoded = true) uuids: String, @Tag tokenState: TokenState = TokenState.Authenticated): Result<List<AnnotationDto>>

    // annotation attachments
    @GET("mobile/api/v1/contents")
    suspend fun getAnnotationAttachments(@Query(value = "uuids", encoded = true) uuids: String, @Tag tokenState: TokenState = TokenState.Authenticated): Result<List<AnnotationAttachmentDto>>

    /**
     * Fetches the raw media of one attachment as a streaming ResponseBody, which the caller reads
     * and should close.
     */
    @GET("mobile/api/v1/contents/{uuid}/media")
    suspend fun getAnnotationAttachmentsMedia(@Path("uuid") str: String, @Tag tokenState: TokenState = TokenState.Authenticated): Result<ResponseBody>

    /**
     * Fetches places by uuid, using the same encoded uuids query as the three calls above.
     */
    @GET("mobile/api/v1/places")
    suspend fun getAnnotationPlaces(@Query(value = "uuids", encoded = true) uuids: String, @Tag tokenState: TokenState = TokenState.Authenticated): Result<List<AnnotationPlaceDTO>>

    /**
     * The share path of a folder takes three verbs: DELETE here stops sharing, GET reads the share
     * state and POST starts sharing.
     */
    @DELETE("mobile/api/v1/groups/{uuid}/share")
    suspend fun stopAnnotationFolderSharing(@Path("uuid") folderUuid: String, @Tag tokenState: TokenState = TokenState.Authenticated): Result<ResponseBody>

    /**
     * Reads the current sharing info without changing it.
     */
    @GET("mobile/api/v1/groups/{uuid}/share")
    suspend fun getAnnotationFolderSharingInfo(@Path("uuid") folderUuid: String, @Tag tokenState: TokenState = TokenState.Authenticated): Result<AnnotationFolderShareResult>

    /**
     * Starts sharing with the settings in the request body and returns the resulting share info.
     */
    @POST("mobile/api/v1/groups/{uuid}/share")
    suspend fun shareAnnotationFolder(@Path("uuid") folderUuid: String, @Body annotationFolderShareRequestBody: AnnotationFolderShareRequestBody, @Tag tokenState: TokenState = TokenState.Authenticated): Result<AnnotationFolderShareResult>

    /**
     * The subscribe path works like the share path: POST subscribes, DELETE cancels and GET reads
     * the state.
     */
    @POST("mobile/api/v1/groups/{uuid}/subscribe")
    suspend fun subscribeToAnnotationFolder(@Path("uuid") folderUuid: String, @Tag tokenState: TokenState = TokenState.Authenticated): Result<ResponseBody>

    /**
     * Cancels the subscription; the reply is an unparsed body.
     */
    @DELETE("mobile/api/v1/groups/{uuid}/subscribe")
    suspend fun cancelAnnotationFolderSubscription(@Path("uuid") folderUuid: String, @Tag tokenState: TokenState = TokenState.Authenticated): Result<ResponseBody>

    /**
     * Reads the subscription state of the folder.
     */
    @GET("mobile/api/v1/groups/{uuid}/subscribe")
    suspend fun getAnnotationFolderSubscribeInfo(@Path("uuid") folderUuid: String, @Tag tokenState: TokenState = TokenState.Authenticated): Result<AnnotationFolderSubscriptionInfoResult>

    /**
     * The export reply is returned as a raw body, not parsed into a DTO.
     */
    @POST("mobile/api/v1/annotations/export")
    suspend fun exportAnnotations(@Body annotationsExportRequestBody: AnnotationsExportRequestBody, @Tag tokenState: TokenState = TokenState.Authenticated): Result<ResponseBody>

    /**
     * Takes no parameters besides the tag, so it covers every folder the account can see.
     */
    @GET("mobile/api/v1/groups/versions")
    suspend fun getAnnotationFoldersVersions(@Tag tokenState: TokenState = TokenState.Authenticated): Result<AnnotationVersionsResult>

    @Multipart
    @POST("mobile/api/v1/groups/update")
    suspend fun annotationsSync(@Part("json") json: RequestBody, @Part parts: List<MultipartBody.Part>, @Tag tokenState: TokenState = TokenState.Authenticated): Result<AnnotationSyncResult>

    /**
     * Transfers annotations as described in the body and returns the resulting annotations as
     * DTOs.
     */
    @POST("mobile/api/v1/annotations/transfer")
    suspend fun annotationsTransfer(@Body annotationTransferRequestBody: AnnotationTransferRequestBody, @Tag tokenState: TokenState = TokenState.Authenticated): Result<List<AnnotationDto>>
}
