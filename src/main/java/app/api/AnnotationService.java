package app.api;

import annotation.AnnotationAttachmentDto;
import annotation.dto.AnnotationDto;
import annotation.dto.AnnotationFolderDTO;
import annotation.dto.AnnotationPlaceDTO;
import app.auth2.TokenState;
import kotlin.coroutines.Continuation;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import app.annotation.request.AnnotationFolderShareRequestBody;
import app.annotation.request.AnnotationTransferRequestBody;
import app.annotation.request.AnnotationsExportRequestBody;
import annotation.result.AnnotationFolderShareResult;
import annotation.result.AnnotationFolderSubscriptionInfoResult;
import annotation.result.AnnotationSyncResult;
import annotation.result.AnnotationVersionsResult;
import app.domain.result.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Tag;

import java.util.List;

/**
 * Annotation related endpoints:
 * - groups: annotation folders
 * - contents: attachments
 * - annotations: annotations
 * - places: annotation places
 */
public interface AnnotationService {

    /**
     * <p> Method to get the list of annotation folders by list of uuids.
     * @param uuids the uuids of the annotation folders.
     */
    @GET("mobile/api/v1/groups")
    Object getAnnotationFolders(@Query(value = "uuids", encoded = true) String uuids, @Tag TokenState tokenState, Continuation<? super Result<? extends List<AnnotationFolderDTO>>> continuation);

    // annotations
    @GET("mobile/api/v1/annotations")
    Object getAnnotations(@Query(value = "uuids", encoded = true) String uuids, @Tag TokenState tokenState, Continuation<? super Result<? extends List<AnnotationDto>>> continuation);

    // annotation attachments
    @GET("mobile/api/v1/contents")
    Object getAnnotationAttachments(@Query(value = "uuids", encoded = true) String uuids, @Tag TokenState tokenState, Continuation<? super Result<? extends List<AnnotationAttachmentDto>>> continuation);

    @GET("mobile/api/v1/contents/{uuid}/media")
    Object getAnnotationAttachmentsMedia(@Path("uuid") String str, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @GET("mobile/api/v1/places")
    Object getAnnotationPlaces(@Query(value = "uuids", encoded = true) String uuids, @Tag TokenState tokenState, Continuation<? super Result<? extends List<AnnotationPlaceDTO>>> continuation);

    @DELETE("mobile/api/v1/groups/{uuid}/share")
    Object stopAnnotationFolderSharing(@Path("uuid") String folderUuid, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @GET("mobile/api/v1/groups/{uuid}/share")
    Object getAnnotationFolderSharingInfo(@Path("uuid") String folderUuid, @Tag TokenState tokenState, Continuation<? super Result<AnnotationFolderShareResult>> continuation);

    @POST("mobile/api/v1/groups/{uuid}/share")
    Object shareAnnotationFolder(@Path("uuid") String folderUuid, @Body AnnotationFolderShareRequestBody annotationFolderShareRequestBody, @Tag TokenState tokenState, Continuation<? super Result<AnnotationFolderShareResult>> continuation);

    @POST("mobile/api/v1/groups/{uuid}/subscribe")
    Object subscribeToAnnotationFolder(@Path("uuid") String folderUuid, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @DELETE("mobile/api/v1/groups/{uuid}/subscribe")
    Object cancelAnnotationFolderSubscription(@Path("uuid") String folderUuid, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @GET("mobile/api/v1/groups/{uuid}/subscribe")
    Object getAnnotationFolderSubscribeInfo(@Path("uuid") String folderUuid, @Tag TokenState tokenState, Continuation<? super Result<AnnotationFolderSubscriptionInfoResult>> continuation);

    @POST("mobile/api/v1/annotations/export")
    Object exportAnnotations(@Body AnnotationsExportRequestBody annotationsExportRequestBody, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @GET("mobile/api/v1/groups/versions")
    Object getAnnotationFoldersVersions(@Tag TokenState tokenState, Continuation<? super Result<AnnotationVersionsResult>> continuation);

    @Multipart
    @POST("mobile/api/v1/groups/update")
    Object annotationsSync(@Part("json") RequestBody json, @Part List<MultipartBody.Part> parts, @Tag TokenState tokenState, Continuation<? super Result<AnnotationSyncResult>> continuation);

    @POST("mobile/api/v1/annotations/transfer")
    Object annotationsTransfer(@Body AnnotationTransferRequestBody annotationTransferRequestBody, @Tag TokenState tokenState, Continuation<? super Result<? extends List<AnnotationDto>>> continuation);

    // Calls with the default TokenState where the mask marks the argument as omitted.
    abstract class DefaultImpls {
        public static Object annotationsSync$default(AnnotationService service, RequestBody json, List parts, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: annotationsSync");
            }
            return service.annotationsSync(json, parts, (mask & 4) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object annotationsTransfer$default(AnnotationService service, AnnotationTransferRequestBody body, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: annotationsTransfer");
            }
            return service.annotationsTransfer(body, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object cancelAnnotationFolderSubscription$default(AnnotationService service, String folderUuid, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelAnnotationFolderSubscription");
            }
            return service.cancelAnnotationFolderSubscription(folderUuid, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object getAnnotationAttachments$default(AnnotationService service, String uuids, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAnnotationAttachments");
            }
            return service.getAnnotationAttachments(uuids, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object getAnnotationAttachmentsMedia$default(AnnotationService service, String uuid, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAnnotationAttachmentsMedia");
            }
            return service.getAnnotationAttachmentsMedia(uuid, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object getAnnotationFolderSharingInfo$default(AnnotationService service, String folderUuid, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAnnotationFolderSharingInfo");
            }
            return service.getAnnotationFolderSharingInfo(folderUuid, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object getAnnotationFolderSubscribeInfo$default(AnnotationService service, String folderUuid, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAnnotationFolderSubscribeInfo");
            }
            return service.getAnnotationFolderSubscribeInfo(folderUuid, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object getAnnotationFolders$default(AnnotationService service, String uuids, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAnnotationFolders");
            }
            return service.getAnnotationFolders(uuids, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object getAnnotationFoldersVersions$default(AnnotationService service, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAnnotationFoldersVersions");
            }
            return service.getAnnotationFoldersVersions((mask & 1) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object getAnnotationPlaces$default(AnnotationService service, String uuids, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAnnotationPlaces");
            }
            return service.getAnnotationPlaces(uuids, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object getAnnotations$default(AnnotationService service, String uuids, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAnnotations");
            }
            return service.getAnnotations(uuids, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object shareAnnotationFolder$default(AnnotationService service, String folderUuid, AnnotationFolderShareRequestBody body, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: shareAnnotationFolder");
            }
            return service.shareAnnotationFolder(folderUuid, body, (mask & 4) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object stopAnnotationFolderSharing$default(AnnotationService service, String folderUuid, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: stopAnnotationFolderSharing");
            }
            return service.stopAnnotationFolderSharing(folderUuid, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object subscribeToAnnotationFolder$default(AnnotationService service, String folderUuid, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: subscribeToAnnotationFolder");
            }
            return service.subscribeToAnnotationFolder(folderUuid, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }
    }
}
