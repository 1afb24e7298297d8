/*
 * Sends a PUT without a body, for which Retrofit sends an empty body, under Authenticated by
 * default.
 */
package app.api

import retrofit2.http.PUT
import retrofit2.http.Tag

import app.auth2.TokenState
import okhttp3.ResponseBody
import app.domain.result.Result

interface LicenseService {
    @PUT("mobile/api/v1/licenses")
    suspend fun updateLicenses(@Tag tokenState: TokenState = TokenState.Authenticated): Result<ResponseBody>
}
