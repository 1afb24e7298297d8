package app.api;

import Nb.t_2;
import Nb.x_2;

import app.annotation.request.PurchasesRequestBody;
import app.annotation.result.PurchasesResult;
import annotation.result.VersionProductsResult;
import app.auth2.TokenState;
import app.domain.result.Result;

import ua.e_2;

public interface GooglePlayApi {
    @Nb.f_2("mobile/api/v1/googleplay/products")
    Object getVersionProducts(@t_2("versionId") long versionId, @x_2 TokenState tokenState, e_2<? super Result<VersionProductsResult>> continuation);

    @Nb.p_2("mobile/api/v1/googleplay/products")
    Object restoreAllPurchases(@Nb.a_2 PurchasesRequestBody purchasesRequestBody, @x_2 TokenState tokenState, e_2<? super Result<PurchasesResult>> continuation);

    @Nb.o_2("mobile/api/v1/googleplay/products")
    Object verifyPurchases(@Nb.a_2 PurchasesRequestBody purchasesRequestBody, @x_2 TokenState tokenState, e_2<? super Result<PurchasesResult>> continuation);

    // Default-argument bridges: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object getVersionProducts$default(GooglePlayApi googlePlayApi, long versionId, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return googlePlayApi.getVersionProducts(versionId, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVersionProducts");
        }

        public static Object restoreAllPurchases$default(GooglePlayApi googlePlayApi, PurchasesRequestBody purchasesRequestBody, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return googlePlayApi.restoreAllPurchases(purchasesRequestBody, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: restoreAllPurchases");
        }

        public static Object verifyPurchases$default(GooglePlayApi googlePlayApi, PurchasesRequestBody purchasesRequestBody, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return googlePlayApi.verifyPurchases(purchasesRequestBody, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: verifyPurchases");
        }
    }
}
