package app.api;

import Nb.x_2;

import app.annotation.request.ConcurrentVersionReadingRequestBody;
import app.annotation.request.LibraryStructureRequestBody;
import app.annotation.request.VersionTokenRequestBody;
import annotation.result.ExpirationResult;
import annotation.result.LibraryStructureResult;
import annotation.result.VersionTokenResult;
import app.auth2.TokenState;
import app.domain.result.Result;

import ua.e_2;

public interface LibraryApi {
    @Nb.o_2("mobile/api/v2/library")
    Object getLibraryStructure(@Nb.a_2 LibraryStructureRequestBody libraryStructureRequestBody, @x_2 TokenState tokenState, e_2<? super Result<LibraryStructureResult>> continuation);

    @Nb.o_2("mobile/api/v2/concurrentVersion")
    Object getVersionConcurrentReadingSlot(@Nb.a_2 ConcurrentVersionReadingRequestBody concurrentVersionReadingRequestBody, @x_2 TokenState tokenState, e_2<? super Result<ExpirationResult>> continuation);

    @Nb.o_2("mobile/api/v2/version")
    Object getVersionToken(@Nb.a_2 VersionTokenRequestBody versionTokenRequestBody, @x_2 TokenState tokenState, e_2<? super Result<VersionTokenResult>> continuation);

    // Default-argument bridges: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object getVersionToken$default(LibraryApi libraryApi, VersionTokenRequestBody versionTokenRequestBody, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return libraryApi.getVersionToken(versionTokenRequestBody, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVersionToken");
        }

        public static Object getVersionConcurrentReadingSlot$default(LibraryApi libraryApi, ConcurrentVersionReadingRequestBody concurrentVersionReadingRequestBody, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return libraryApi.getVersionConcurrentReadingSlot(concurrentVersionReadingRequestBody, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVersionConcurrentReadingSlot");
        }

        public static Object getLibraryStructure$default(LibraryApi libraryApi, LibraryStructureRequestBody libraryStructureRequestBody, TokenState tokenState, e_2 continuation, int mask, Object handler) {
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
