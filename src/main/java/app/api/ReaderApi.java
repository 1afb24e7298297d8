package app.api;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Tag;

import app.auth2.TokenState;
import app.domain.result.Result;
import dto.AccountPageRequestDTO;
import dto.AccountPageResponseDTO;
import dto.ChangePasswordRequestDto;
import dto.ForgotPasswordRequestDTO;
import dto.InstallationsResponseDTO;
import dto.LoginRequestDTO;
import dto.RegistrationRequestDTO;

import okhttp3.ResponseBody;

import kotlin.coroutines.Continuation;

public interface ReaderApi {
    @PUT("mobile/api/v1/readers/password")
    Object changePassword(@Body ChangePasswordRequestDto changePasswordRequestDto, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @HTTP(hasBody = true, method = "DELETE", path = "mobile/api/v1/readers")
    Object deleteAccount(@Body LoginRequestDTO loginRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @PUT("mobile/api/v1/readers/installations/{installationId}")
    Object deleteReaderInstallation(@Path("installationId") long installationId, @Body LoginRequestDTO loginRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @PUT("mobile/api/v1/readers/forgotPassword")
    Object forgotPassword(@Body ForgotPasswordRequestDTO forgotPasswordRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @POST("mobile/api/v1/readers/accountPage")
    Object getAccountPageUrl(@Body AccountPageRequestDTO accountPageRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<AccountPageResponseDTO>> continuation);

    @POST("mobile/api/v1/readers/installations")
    Object getReaderInstallations(@Body LoginRequestDTO loginRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<InstallationsResponseDTO>> continuation);

    @POST("mobile/api/v1/readers/installations")
    Object getReaderInstallations(@Tag TokenState tokenState, Continuation<? super Result<InstallationsResponseDTO>> continuation);

    @POST("mobile/api/v1/readers/logout")
    Object logout(@Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @POST("mobile/api/v1/readers/login")
    Object login(@Body LoginRequestDTO loginRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @PUT("mobile/api/v1/readers/installations/{installationId}")
    Object deleteReaderInstallation(@Path("installationId") long installationId, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    @POST("mobile/api/v1/readers")
    Object register(@Body RegistrationRequestDTO registrationRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    // Default-argument bridges: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object changePassword$default(ReaderApi readerApi, ChangePasswordRequestDto changePasswordRequestDto, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.changePassword(changePasswordRequestDto, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changePassword");
        }

        public static Object deleteAccount$default(ReaderApi readerApi, LoginRequestDTO loginRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.deleteAccount(loginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteAccount");
        }

        public static Object deleteReaderInstallation$default(ReaderApi readerApi, long installationId, LoginRequestDTO loginRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 4) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.deleteReaderInstallation(installationId, loginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteReaderInstallation");
        }

        public static Object deleteReaderInstallation$default(ReaderApi readerApi, long installationId, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.deleteReaderInstallation(installationId, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteReaderInstallation");
        }

        public static Object forgotPassword$default(ReaderApi readerApi, ForgotPasswordRequestDTO forgotPasswordRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.forgotPassword(forgotPasswordRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: forgotPassword");
        }

        public static Object getAccountPageUrl$default(ReaderApi readerApi, AccountPageRequestDTO accountPageRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.getAccountPageUrl(accountPageRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAccountPageUrl");
        }

        public static Object getReaderInstallations$default(ReaderApi readerApi, LoginRequestDTO loginRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.getReaderInstallations(loginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getReaderInstallations");
        }

        public static Object getReaderInstallations$default(ReaderApi readerApi, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 1) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.getReaderInstallations(tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getReaderInstallations");
        }

        public static Object login$default(ReaderApi readerApi, LoginRequestDTO loginRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.login(loginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: login");
        }

        public static Object logout$default(ReaderApi readerApi, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 1) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.logout(tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logout");
        }

        public static Object register$default(ReaderApi readerApi, RegistrationRequestDTO registrationRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.register(registrationRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: register");
        }
    }
}
