package app.api

import app.auth2.TokenState
import app.domain.result.Result
import kotlinx.serialization.Serializable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag

/** The WEKA web login: the page the app opens for it. */
interface WekaApi {
    /** The web-login page that returns to [url] (the app's `lookup://<package>` address) when done. */
    @GET("mobile/api/v1/weka/link")
    suspend fun getLink(@Query("url") url: String, @Tag tokenState: TokenState = TokenState.Registration): Result<WekaLinkResponse>
}

/** The web-login page address; null when the back end offers none. */
@Serializable
data class WekaLinkResponse(
    val link: String? = null,
)
