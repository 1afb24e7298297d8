package app.api;

import Nb.x_2;

import app.auth2.TokenState;
import app.domain.result.Result;
import app.remote.SearchRequestDTO;
import app.remote.SearchResponseDTO;

import ua.e_2;

public interface SearchApi {
    @Nb.o_2("mobile/api/v2/search")
    Object search(@Nb.a_2 SearchRequestDTO searchRequestDTO, @x_2 TokenState tokenState, e_2<? super Result<SearchResponseDTO>> continuation);

    // Default-argument bridge: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object search$default(SearchApi searchApi, SearchRequestDTO searchRequestDTO, TokenState tokenState, e_2 continuation, int mask, Object handler) {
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
