package app.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

import app.auth2.TokenState;
import app.domain.result.Result;
import app.remote.StatisticsDTO;

import okhttp3.ResponseBody;

import kotlin.coroutines.Continuation;

public interface StatisticsApi {
    @POST("mobile/api/v1/statistics")
    Object sendStatistics(@Body StatisticsDTO statisticsDto, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    // Default-argument bridge: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object sendStatistics$default(StatisticsApi statisticsApi, StatisticsDTO statisticsDto, TokenState tokenState, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return statisticsApi.sendStatistics(statisticsDto, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendStatistics");
        }
    }
}
