package app.api;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Tag;

import annotation.result.PageShareResult;
import annotation.result.PagesResult;
import app.auth2.TokenState;
import app.domain.result.Result;
import dto.CoverSize;
import dto.DocumentMetadataDTO;
import dto.VersionMetadataDTO;

import java.util.List;

import okhttp3.ResponseBody;

import kotlin.coroutines.Continuation;

public interface VersionApi {
    @GET("mobile/api/v1/documents/{documentId}/cover")
    Object getDocumentCover(@Path("documentId") long documentId, @Query("size") CoverSize coverSize, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @GET("mobile/api/v1/documents")
    Object getDocuments(@Query(encoded = true, value = "ids") String ids, @Tag TokenState tokenState, Continuation<? super Result<? extends List<DocumentMetadataDTO>>> continuation);

    @GET("mobile/api/v1/pages/{pageId}")
    Object getPage(@Path("pageId") long pageId, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @GET("mobile/api/v1/pages/sharing")
    Object getPageSharingUrl(@Query("versionId") long versionId, @Query("pageNumber") int pageNumber, @Tag TokenState tokenState, Continuation<? super Result<PageShareResult>> continuation);

    @GET("mobile/api/v1/pages")
    Object getPages(@Tag TokenState tokenState, Continuation<? super Result<PagesResult>> continuation);

    @GET("mobile/api/v1/versions/{versionId}/cover")
    Object getVersionCover(@Path("versionId") long versionId, @Query("size") CoverSize coverSize, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @GET("mobile/api/v1/versions/html")
    @Streaming
    Object getVersionHtml(@Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @GET("mobile/api/v1/versions/html/index")
    Object getVersionHtmlIndex(@Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @GET("mobile/api/v1/versions/index")
    Object getVersionIndex(@Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @GET("mobile/api/v1/versions/info")
    Object getVersionInfo(@Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @GET("mobile/api/v1/versions/media/{mediaId}")
    Object getVersionMedia(@Path("mediaId") long mediaId, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @GET("mobile/api/v1/versions")
    Object getVersions(@Query(encoded = true, value = "ids") String ids, @Tag TokenState tokenState, Continuation<? super Result<? extends List<VersionMetadataDTO>>> continuation);

    // Default-argument bridges: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object getDocumentCover$default(VersionApi versionApi, long documentId, CoverSize coverSize, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 4) != 0) {
                    tokenState = TokenState.Anonymous.INSTANCE;
                }
                return versionApi.getDocumentCover(documentId, coverSize, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDocumentCover");
        }

        public static Object getDocuments$default(VersionApi versionApi, String ids, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return versionApi.getDocuments(ids, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDocuments");
        }

        public static Object getPageSharingUrl$default(VersionApi versionApi, long versionId, int pageNumber, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 4) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return versionApi.getPageSharingUrl(versionId, pageNumber, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPageSharingUrl");
        }

        public static Object getVersionCover$default(VersionApi versionApi, long versionId, CoverSize coverSize, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 4) != 0) {
                    tokenState = TokenState.Anonymous.INSTANCE;
                }
                return versionApi.getVersionCover(versionId, coverSize, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVersionCover");
        }

        public static Object getVersions$default(VersionApi versionApi, String ids, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return versionApi.getVersions(ids, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVersions");
        }
    }
}
