package app.api;

import Nb.s_2;
import Nb.x_2;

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

import jb.E_2;

import ua.e_2;

public interface PakApi {
    @Nb.o_2("mobile/api/v1/paks/installations")
    Object getPakInstallations(@Nb.a_2 PakLoginRequestDTO pakLoginRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<PakInstallationsResponseDTO>> continuation);

    @Nb.o_2("mobile/api/v1/paks/readers")
    Object getPakReaderLogins(@Nb.a_2 PakReadersRequestDTO PakReadersRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<PakReadersResponseDTO>> continuation);

    @Nb.o_2("mobile/api/v1/paks/login")
    Object loginPak(@Nb.a_2 PakLoginRequestDTO pakLoginRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<PakLoginResponseDTO>> continuation);

    @Nb.o_2("mobile/api/v1/paks/logout")
    Object logoutPak(@Nb.a_2 PakLogoutRequestDTO pakLogoutRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.o_2("mobile/api/v1/paks/relogin")
    Object reLoginPak(@Nb.a_2 PakReLoginRequestDTO pakReLoginRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.o_2("mobile/api/v1/paks/reconnection")
    Object reconnection(@x_2 TokenState tokenState, e_2<? super Result<PakReconnectionResponseDTO>> continuation);

    @Nb.p_2("mobile/api/v1/paks/installations/{installationId}")
    Object removePakInstallation(@s_2("installationId") long installationId, @Nb.a_2 PakLoginRequestDTO pakLoginRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.o_2("mobile/api/v1/paks/diagnostic")
    Object diagnostic(@Nb.a_2 PakDiagnosticRequestDTO pakDiagnosticRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    // Default-argument bridges: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object reLoginPak$default(PakApi pakApi, PakReLoginRequestDTO pakReLoginRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.reLoginPak(pakReLoginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reLoginPak");
        }

        public static Object reconnection$default(PakApi pakApi, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 1) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.reconnection(tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reconnection");
        }

        public static Object removePakInstallation$default(PakApi pakApi, long installationId, PakLoginRequestDTO pakLoginRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 4) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.removePakInstallation(installationId, pakLoginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: removePakInstallation");
        }

        public static Object logoutPak$default(PakApi pakApi, PakLogoutRequestDTO pakLogoutRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.logoutPak(pakLogoutRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logoutPak");
        }

        public static Object diagnostic$default(PakApi pakApi, PakDiagnosticRequestDTO pakDiagnosticRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.diagnostic(pakDiagnosticRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: diagnostic");
        }

        public static Object getPakInstallations$default(PakApi pakApi, PakLoginRequestDTO pakLoginRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.getPakInstallations(pakLoginRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPakInstallations");
        }

        public static Object getPakReaderLogins$default(PakApi pakApi, PakReadersRequestDTO PakReadersRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return pakApi.getPakReaderLogins(PakReadersRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPakReaderLogins");
        }

        public static Object loginPak$default(PakApi pakApi, PakLoginRequestDTO pakLoginRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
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
