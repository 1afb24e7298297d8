/*
 * Uploads one StatisticsDto under Registration by default. The body stays unparsed, so callers see
 * success only through Result.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

import app.auth2.TokenState
import app.domain.result.Result
import dto.StatisticsDto

import okhttp3.ResponseBody

interface StatisticsApi {
    @POST("mobile/api/v1/statistics")
    suspend fun sendStatistics(@Body statisticsDto: StatisticsDto, @Tag tokenState: TokenState = TokenState.Registration): Result<ResponseBody>
}
