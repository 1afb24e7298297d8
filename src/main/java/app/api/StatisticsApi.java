package app.api;

import Nb.x_2;

import app.auth2.TokenState;
import app.domain.result.Result;
import app.remote.StatisticsDTO;

import jb.E_2;

import ua.e_2;

public interface StatisticsApi {
    @Nb.o_2("mobile/api/v1/statistics")
    Object sendStatistics(@Nb.a_2 StatisticsDTO statisticsDto, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    // Default-argument bridge: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object sendStatistics$default(StatisticsApi statisticsApi, StatisticsDTO statisticsDto, TokenState tokenState, e_2 continuation, int mask, Object handler) {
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
