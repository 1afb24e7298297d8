/*
 * Fetches the config JSON of a bid and raw files by address. A relative @Url resolves against the
 * base URL; an absolute one replaces it.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

import app.domain.result.Result
import dto.LegalDocumentsConfigDTO

import okhttp3.ResponseBody

interface ConfigApi {
    @GET("{bid}/config.json")
    suspend fun getBidConfig(@Path("bid") bid: String): Result<LegalDocumentsConfigDTO>

    @GET
    suspend fun getFileByUrl(@Url url: String): Result<ResponseBody>
}
