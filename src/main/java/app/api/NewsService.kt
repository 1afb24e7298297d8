/*
 * Lists news page by page and downloads one news item as an unparsed zip body. In getNewsList, i
 * goes out as the start query and i2 as max.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

import app.auth2.TokenState
import dto.NewsDTO
import okhttp3.ResponseBody
import app.domain.result.Result

interface NewsService {
    @GET("mobile/api/v1/news")
    suspend fun getNewsList(@Query("start") i: Int, @Query("max") i2: Int, @Tag tokenState: TokenState = TokenState.Authenticated): Result<List<NewsDTO>>

    @GET("mobile/api/v1/news/{newsId}/zip")
    suspend fun getNewsData(@Path("newsId") j: Long, @Tag tokenState: TokenState = TokenState.Authenticated): Result<ResponseBody>
}
