package app.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

import app.annotation.request.ConcurrentVersionReadingRequestBody;
import app.annotation.request.LibraryStructureRequestBody;
import app.annotation.request.VersionTokenRequestBody;
import annotation.result.ExpirationResult;
import annotation.result.LibraryStructureResult;
import annotation.result.VersionTokenResult;
import app.auth2.TokenState;
import app.domain.result.Result;

import kotlin.coroutines.Continuation;

public interface LibraryApi {
    @POST("mobile/api/v2/library")
    Object getLibraryStructure(@Body LibraryStructureRequestBody libraryStructureRequestBody, @Tag TokenState tokenState, Continuation<? super Result<LibraryStructureResult>> continuation);

    @POST("mobile/api/v2/concurrentVersion")
    Object getVersionConcurrentReadingSlot(@Body ConcurrentVersionReadingRequestBody concurrentVersionReadingRequestBody, @Tag TokenState tokenState, Continuation<? super Result<ExpirationResult>> continuation);

    @POST("mobile/api/v2/version")
    Object getVersionToken(@Body VersionTokenRequestBody versionTokenRequestBody, @Tag TokenState tokenState, Continuation<? super Result<VersionTokenResult>> continuation);

    // Default-argument bridges: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object getVersionToken$default(LibraryApi libraryApi, VersionTokenRequestBody versionTokenRequestBody, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return libraryApi.getVersionToken(versionTokenRequestBody, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVersionToken");
        }

        public static Object getVersionConcurrentReadingSlot$default(LibraryApi libraryApi, ConcurrentVersionReadingRequestBody concurrentVersionReadingRequestBody, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return libraryApi.getVersionConcurrentReadingSlot(concurrentVersionReadingRequestBody, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVersionConcurrentReadingSlot");
        }

        public static Object getLibraryStructure$default(LibraryApi libraryApi, LibraryStructureRequestBody libraryStructureRequestBody, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return libraryApi.getLibraryStructure(libraryStructureRequestBody, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLibraryStructure");
        }
    }
}
