package app.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Tag;

import app.annotation.request.PurchasesRequestBody;
import app.annotation.result.PurchasesResult;
import annotation.result.VersionProductsResult;
import app.auth2.TokenState;
import app.domain.result.Result;

import kotlin.coroutines.Continuation;

public interface GooglePlayApi {
    @GET("mobile/api/v1/googleplay/products")
    Object getVersionProducts(@Query("versionId") long versionId, @Tag TokenState tokenState, Continuation<? super Result<VersionProductsResult>> continuation);

    @PUT("mobile/api/v1/googleplay/products")
    Object restoreAllPurchases(@Body PurchasesRequestBody purchasesRequestBody, @Tag TokenState tokenState, Continuation<? super Result<PurchasesResult>> continuation);

    @POST("mobile/api/v1/googleplay/products")
    Object verifyPurchases(@Body PurchasesRequestBody purchasesRequestBody, @Tag TokenState tokenState, Continuation<? super Result<PurchasesResult>> continuation);

    // Default-argument bridges: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object getVersionProducts$default(GooglePlayApi googlePlayApi, long versionId, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return googlePlayApi.getVersionProducts(versionId, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVersionProducts");
        }

        public static Object restoreAllPurchases$default(GooglePlayApi googlePlayApi, PurchasesRequestBody purchasesRequestBody, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return googlePlayApi.restoreAllPurchases(purchasesRequestBody, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: restoreAllPurchases");
        }

        public static Object verifyPurchases$default(GooglePlayApi googlePlayApi, PurchasesRequestBody purchasesRequestBody, TokenState tokenState, Continuation continuation, int mask, Object handler) {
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
