package app.api;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Tag;

import app.auth2.TokenState;
import app.domain.result.Result;
import app.remote.LandingPageDTO;
import app.remote.PrintShopPriceDTO;

import kotlin.coroutines.Continuation;

public interface PrintShopApi {
    @GET("mobile/api/v1/printshops/landingPage")
    Object getLandingPage(@Query("versionId") long versionId, @Tag TokenState tokenState, Continuation<? super Result<LandingPageDTO>> continuation);

    @GET("mobile/api/v1/printshops/price")
    Object getPrice(@Query("versionId") long versionId, @Tag TokenState tokenState, Continuation<? super Result<PrintShopPriceDTO>> continuation);

    // Default-argument bridges: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object getLandingPage$default(PrintShopApi printShopApi, long versionId, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return printShopApi.getLandingPage(versionId, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLandingPage");
        }

        public static Object getPrice$default(PrintShopApi printShopApi, long versionId, TokenState tokenState, Continuation continuation, int mask, Object handler) {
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
