package app.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

import app.auth2.TokenState;
import app.domain.result.Result;
import app.remote.SearchRequestDTO;
import app.remote.SearchResponseDTO;

import kotlin.coroutines.Continuation;

public interface SearchApi {
    @POST("mobile/api/v2/search")
    Object search(@Body SearchRequestDTO searchRequestDTO, @Tag TokenState tokenState, Continuation<? super Result<SearchResponseDTO>> continuation);

    // Default-argument bridge: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object search$default(SearchApi searchApi, SearchRequestDTO searchRequestDTO, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return searchApi.search(searchRequestDTO, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: search");
        }
    }
}
