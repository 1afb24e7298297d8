package app.api;

import Nb.t_2;
import Nb.x_2;

import app.auth2.TokenState;
import app.domain.result.Result;
import app.remote.LandingPageDTO;
import app.remote.PrintShopPriceDTO;

import ua.e_2;

public interface PrintShopApi {
    @Nb.f_2("mobile/api/v1/printshops/landingPage")
    Object getLandingPage(@t_2("versionId") long versionId, @x_2 TokenState tokenState, e_2<? super Result<LandingPageDTO>> continuation);

    @Nb.f_2("mobile/api/v1/printshops/price")
    Object getPrice(@t_2("versionId") long versionId, @x_2 TokenState tokenState, e_2<? super Result<PrintShopPriceDTO>> continuation);

    // Default-argument bridges: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object getLandingPage$default(PrintShopApi printShopApi, long versionId, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return printShopApi.getLandingPage(versionId, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLandingPage");
        }

        public static Object getPrice$default(PrintShopApi printShopApi, long versionId, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return printShopApi.getPrice(versionId, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPrice");
        }
    }
}
