package app.api;

import Nb.s_2;
import Nb.x_2;

import app.auth2.TokenState;
import app.domain.result.Result;
import dto.AccountPageRequestDTO;
import dto.AccountPageResponseDTO;
import dto.ChangePasswordRequestDto;
import dto.ForgotPasswordRequestDTO;
import dto.InstallationsResponseDTO;
import dto.LoginRequestDTO;
import dto.RegistrationRequestDTO;

import jb.E_2;

import ua.e_2;

public interface ReaderApi {
    @Nb.p_2("mobile/api/v1/readers/password")
    Object changePassword(@Nb.a_2 ChangePasswordRequestDto changePasswordRequestDto, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.h_2(hasBody = true, method = "DELETE", path = "mobile/api/v1/readers")
    Object deleteAccount(@Nb.a_2 LoginRequestDTO loginRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.p_2("mobile/api/v1/readers/installations/{installationId}")
    Object deleteReaderInstallation(@s_2("installationId") long installationId, @Nb.a_2 LoginRequestDTO loginRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.p_2("mobile/api/v1/readers/forgotPassword")
    Object forgotPassword(@Nb.a_2 ForgotPasswordRequestDTO forgotPasswordRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.o_2("mobile/api/v1/readers/accountPage")
    Object getAccountPageUrl(@Nb.a_2 AccountPageRequestDTO accountPageRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<AccountPageResponseDTO>> continuation);

    @Nb.o_2("mobile/api/v1/readers/installations")
    Object getReaderInstallations(@Nb.a_2 LoginRequestDTO loginRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<InstallationsResponseDTO>> continuation);

    @Nb.o_2("mobile/api/v1/readers/installations")
    Object getReaderInstallations(@x_2 TokenState tokenState, e_2<? super Result<InstallationsResponseDTO>> continuation);

    @Nb.o_2("mobile/api/v1/readers/logout")
    Object logout(@x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.o_2("mobile/api/v1/readers/login")
    Object login(@Nb.a_2 LoginRequestDTO loginRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.p_2("mobile/api/v1/readers/installations/{installationId}")
    Object deleteReaderInstallation(@s_2("installationId") long installationId, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.o_2("mobile/api/v1/readers")
    Object register(@Nb.a_2 RegistrationRequestDTO registrationRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    // Default-argument bridges: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object changePassword$default(ReaderApi readerApi, ChangePasswordRequestDto changePasswordRequestDto, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.changePassword(changePasswordRequestDto, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changePassword");
        }

        public static Object deleteAccount$default(ReaderApi readerApi, LoginRequestDTO loginRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.deleteAccount(loginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteAccount");
        }

        public static Object deleteReaderInstallation$default(ReaderApi readerApi, long installationId, LoginRequestDTO loginRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 4) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.deleteReaderInstallation(installationId, loginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteReaderInstallation");
        }

        public static Object deleteReaderInstallation$default(ReaderApi readerApi, long installationId, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.deleteReaderInstallation(installationId, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteReaderInstallation");
        }

        public static Object forgotPassword$default(ReaderApi readerApi, ForgotPasswordRequestDTO forgotPasswordRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.forgotPassword(forgotPasswordRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: forgotPassword");
        }

        public static Object getAccountPageUrl$default(ReaderApi readerApi, AccountPageRequestDTO accountPageRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.getAccountPageUrl(accountPageRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAccountPageUrl");
        }

        public static Object getReaderInstallations$default(ReaderApi readerApi, LoginRequestDTO loginRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.getReaderInstallations(loginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getReaderInstallations");
        }

        public static Object getReaderInstallations$default(ReaderApi readerApi, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 1) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.getReaderInstallations(tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getReaderInstallations");
        }

        public static Object login$default(ReaderApi readerApi, LoginRequestDTO loginRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.login(loginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: login");
        }

        public static Object logout$default(ReaderApi readerApi, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 1) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return readerApi.logout(tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logout");
        }

        public static Object register$default(ReaderApi readerApi, RegistrationRequestDTO registrationRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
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
