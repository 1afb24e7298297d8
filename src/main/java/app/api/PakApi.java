package app.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Tag;

import app.auth2.TokenState;
import app.domain.result.Result;
import app.remote.pak.PakDiagnosticRequestDTO;
import app.remote.pak.PakDiagnosticResponseDTO;
import app.remote.pak.PakInstallationsResponseDTO;
import app.remote.pak.PakLoginRequestDTO;
import app.remote.pak.PakLoginResponseDTO;
import app.remote.pak.PakLogoutRequestDTO;
import app.remote.pak.PakReLoginRequestDTO;
import app.remote.pak.PakReadersRequestDTO;
import app.remote.pak.PakReadersResponseDTO;
import app.remote.pak.PakReconnectionResponseDTO;

import okhttp3.ResponseBody;

import kotlin.coroutines.Continuation;

public interface PakApi {
    @POST("mobile/api/v1/paks/installations")
    Object getPakInstallations(@Body PakLoginRequestDTO pakLoginRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<PakInstallationsResponseDTO>> continuation);

    @POST("mobile/api/v1/paks/readers")
    Object getPakReaderLogins(@Body PakReadersRequestDTO PakReadersRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<PakReadersResponseDTO>> continuation);

    @POST("mobile/api/v1/paks/login")
    Object loginPak(@Body PakLoginRequestDTO pakLoginRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<PakLoginResponseDTO>> continuation);

    @POST("mobile/api/v1/paks/logout")
    Object logoutPak(@Body PakLogoutRequestDTO pakLogoutRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @POST("mobile/api/v1/paks/relogin")
    Object reLoginPak(@Body PakReLoginRequestDTO pakReLoginRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @POST("mobile/api/v1/paks/reconnection")
    Object reconnection(@Tag TokenState tokenState, Continuation<? super Result<PakReconnectionResponseDTO>> continuation);

    @PUT("mobile/api/v1/paks/installations/{installationId}")
    Object removePakInstallation(@Path("installationId") long installationId, @Body PakLoginRequestDTO pakLoginRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @POST("mobile/api/v1/paks/diagnostic")
    Object diagnostic(@Body PakDiagnosticRequestDTO pakDiagnosticRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    // Default-argument bridges: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object reLoginPak$default(PakApi pakApi, PakReLoginRequestDTO pakReLoginRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.reLoginPak(pakReLoginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reLoginPak");
        }

        public static Object reconnection$default(PakApi pakApi, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 1) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.reconnection(tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reconnection");
        }

        public static Object removePakInstallation$default(PakApi pakApi, long installationId, PakLoginRequestDTO pakLoginRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 4) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.removePakInstallation(installationId, pakLoginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: removePakInstallation");
        }

        public static Object logoutPak$default(PakApi pakApi, PakLogoutRequestDTO pakLogoutRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.logoutPak(pakLogoutRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logoutPak");
        }

        public static Object diagnostic$default(PakApi pakApi, PakDiagnosticRequestDTO pakDiagnosticRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.diagnostic(pakDiagnosticRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: diagnostic");
        }

        public static Object getPakInstallations$default(PakApi pakApi, PakLoginRequestDTO pakLoginRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.getPakInstallations(pakLoginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPakInstallations");
        }

        public static Object getPakReaderLogins$default(PakApi pakApi, PakReadersRequestDTO PakReadersRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.getPakReaderLogins(PakReadersRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPakReaderLogins");
        }

        public static Object loginPak$default(PakApi pakApi, PakLoginRequestDTO pakLoginRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.loginPak(pakLoginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loginPak");
        }
    }
}
