/*
 * Adds and refreshes the credentials that OkHttp requests carry, acting as both an Interceptor and
 * an Authenticator. The request's TokenState tag decides whether it needs nothing, an
 * Authorization bearer header, or that header plus a Lookup-Version header. Tokens come from
 * TokenStore or from the lazily resolved MediaSource. A shared mutex guards the registration token
 * and a per-version mutex guards version tokens, so concurrent requests reuse one fetch. When
 * OkHttp hands over a challenged response, authenticate reads the JSON error code and rebuilds the
 * request with a forced refresh, which OkHttp then retries.
 */
package app.auth2

import dagger.Lazy
import javax.inject.Inject
import app.data2.MediaSource
import app.data2.TokenStore
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.model2.DocumentFormat
import de.peltetro.lookup.data.source.remote.auth.AuthorizationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Route
import org.json.JSONObject

class AuthInterceptor @Inject constructor(
    private val registrationRepositoryLazy: Lazy<MediaSource>,
    private val apiTokensRepository: TokenStore
) : Interceptor, Authenticator {

    /**
     * Name/value pair applied with header(), which replaces any earlier value of the same name.
     */
    data class Header(val name: String, val value: String)

    companion object {
        /**
         * Because of the "Bearer " prefix, refreshAuthorization checks the header with contains
         * rather than equality.
         */
        fun authorization(registrationToken: String) = Header(
            "Authorization", "Bearer $registrationToken"
        )

        fun lookupVersion(versionToken: String) = Header(
            "Lookup-Version", versionToken
        )
    }

    private val mutex = Mutex()
    /**
     * One Mutex per version id, created on first use; the map itself is plain, so it is only
     * touched inside synchronized.
     */
    private val mutexesByVersion: MutableMap<Long, Mutex> = mutableMapOf()

    private val registrationService: MediaSource
        get() = registrationRepositoryLazy.get()

    /**
     * Walks the priorResponse chain: the first challenged response gives 0, and the response to
     * one retry gives 1.
     */
    private fun Response.priorResponsesCount(): Int {
        var priorResponses = priorResponse
        var priorResponsesCount = 0
        while (priorResponses != null) {
            priorResponsesCount += 1
            priorResponses = priorResponses?.priorResponse
        }
        return priorResponsesCount
    }

    /**
     * Returns the request carrying the current registration token. It calls refreshMedia when no
     * token is stored, or when a refresh is forced and the request still holds the stored token.
     * It throws AuthorizationException on an ApiError result; other errors keep the old token.
     */
    private suspend fun refreshAuthorization(request: Request, forceNewToken: Boolean): Request {
        var updatedRequest = request
        mutex.withLock {
            var currentRegistrationToken = request.header("Authorization")
            var registrationToken = apiTokensRepository.loadToken() as String?

            val authorizationEmpty = currentRegistrationToken == null
            // True when the header is missing or lacks the stored token. With "abc" stored,
            // "Bearer abc" gives false and "Bearer xyz" gives true.
            val authorizationDoesntContainCurrentToken =
                registrationToken?.let { currentRegistrationToken.doesNotMatch(it) } ?: true
            // A forced refresh fetches only if the request was sent with the stored token. If
            // another thread already stored "xyz", a request sent with "Bearer abc" just gets
            // "xyz" without a second fetch.
            if (registrationToken == null || forceNewToken && !(authorizationDoesntContainCurrentToken || authorizationEmpty)) {
                // No token loaded or just want to force new token, get one from api
                val result = registrationService.refreshMedia() as Result<*>
                if (result is Result.Success) {
                    registrationToken = (result as Result.Success<String?>).value
                } else if (result is Result.Error && result.error is ApplicationError.ApiError) {
                    throw AuthorizationException((result.error as ApplicationError.ApiError).code)
                }
            }
            // A null token leaves whatever Authorization header the request already had.
            if (registrationToken != null) {
                updatedRequest = updatedRequest.withRegistrationToken(registrationToken)
            }
            return updatedRequest
        }
    }

    private fun Request.withRegistrationToken(registrationToken: String): Request {
        val authorization = authorization(registrationToken)
        return newBuilder()
            .header(authorization.name, authorization.value)
            .build()
    }

    /**
     * Follows the refreshAuthorization pattern for Lookup-Version: buildUrl supplies the current
     * token and saveMedia fetches a new one, locked per version id so different versions do not
     * wait on each other.
     */
    private suspend fun refreshLookupVersion(
        request: Request,
        versionId: Long,
        format: DocumentFormat,
        forceNewToken: Boolean
    ): Request {
        var updatedRequest = request
        // getOrPut under synchronized makes two threads asking for the same id share one Mutex.
        val mutexForVersion = synchronized(mutexesByVersion) { mutexesByVersion.getOrPut(versionId) { Mutex() } }
        mutexForVersion.withLock {
            var currentVersionToken = request.header("Lookup-Version")
            var versionToken = registrationService.buildUrl(versionId, format)

            // The version header has no prefix, so equality works; a differing value means the
            // token already changed and is simply applied.
            val versionTokenUnchanged = currentVersionToken == versionToken
            if (versionToken == null || forceNewToken && versionTokenUnchanged) {
                // No token loaded or just want to force new token, get one from api
                val result = registrationService.saveMedia(versionId, format) as Result<*>
                if (result is Result.Success) {
                    versionToken = (result as Result.Success<String?>).value
                } else if (result is Result.Error && result.error is ApplicationError.ApiError) {
                    throw AuthorizationException((result.error as ApplicationError.ApiError).code)
                }
            }
            if (versionToken != null) {
                updatedRequest = updatedRequest.withVersionToken(versionToken)
            }
            return updatedRequest
        }
    }

    private fun Request.withVersionToken(versionToken: String): Request {
        val versionHeader = lookupVersion(versionToken)
        return newBuilder()
            .header(versionHeader.name, versionHeader.value)
            .build()
    }

    /**
     * Each force flag reaches only its matching refresh, so authenticate can renew one token
     * without renewing the other.
     */
    private suspend fun Request.handleTokenState(
        forceNewTokenForRegistration: Boolean = false,
        forceNewTokenForVersion: Boolean = false
    ): Request = when (val tokenState = TokenState.fromRequest(this)) {
        is TokenState.None, TokenState.Anonymous -> this
        is TokenState.RegistrationToken, TokenState.Registration, TokenState.Authenticated -> refreshAuthorization(this, forceNewTokenForRegistration)
        is TokenState.VersionToken -> {
            // The Authorization header is settled first, and the version header is added to that
            // updated request.
            val registrationRequest = refreshAuthorization(this, forceNewTokenForRegistration)
            refreshLookupVersion(registrationRequest, tokenState.versionId, tokenState.format, forceNewTokenForVersion)
        }
    }

    /**
     * A null receiver counts as not matching, so a missing header is treated like a stale one.
     */
    private fun String?.doesNotMatch(other: String): Boolean = this?.let { !this.contains(other) } ?: true

    /**
     * This method is run by okhttp3 when authorization fails.
     * @return If <code>null</code>, the failed request is not retried otherwise the provided new request is being retried.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        try {
            // Load the error from the response: "invalid.installation.token" or "invalid.version.token"
            val responseBody = response.peekBody(Long.MAX_VALUE).string()
            // A body that is not JSON, or has no string "code", throws and ends in the catch with
            // no retry.
            val errorCode = JSONObject(responseBody).getString("code")
            val requestTokenState = TokenState.fromRequest(response.request)

            return when {
                // Applies to any tag; None and Anonymous requests come back unchanged and are
                // resent as they were.
                errorCode == "invalid.installation.token" -> {
                    // Get the number of prior responses
                    val priorResponsesCount = response.priorResponsesCount()

                    // Only try to reauth once (when the number of prior responses does not exceed 1 - the current response)
                    // otherwise return null (do not retry the request)
                    if (priorResponsesCount > 1) return null

                    // Responses with a count of 0 or 1 both reach this point, and a count of 2
                    // stops. runBlocking holds OkHttp's thread during the lock and any fetch.
                    runBlocking {
                        // Refresh the original request and force refresh the current token
                        response.request.handleTokenState(forceNewTokenForRegistration = true)
                    }
                }
                // A version error on a request without a VersionToken tag falls to else, so it is
                // not retried.
                errorCode == "invalid.version.token" && requestTokenState is TokenState.VersionToken -> {
                    // Get the number of prior responses
                    val priorResponsesCount = response.priorResponsesCount()

                    // Only try to reauth once (when the number of prior responses does not exceed 1 - the current response)
                    // otherwise return null (do not retry the request)
                    if (priorResponsesCount > 1) return null

                    runBlocking {
                        // Refresh the original request and force refresh the current token
                        response.request.handleTokenState(forceNewTokenForVersion = true)
                    }
                }
                else -> null
            }
        } catch (e: Exception) {
            // Every exception, including AuthorizationException from a refresh, is only printed.
            e.printStackTrace()
        }

        // Do not retry the request
        return null
    }

    /**
     * Runs before each request is sent, adding the headers its TokenState calls for and blocking
     * the thread while tokens load.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val request = chain.request()
            val updatedRequest = runBlocking {
                request.handleTokenState()
            }
            // Only AuthorizationException is caught below; any other exception, from token
            // handling or from proceed, propagates.
            chain.proceed(updatedRequest)
        } catch (e: AuthorizationException) {
            e.printStackTrace()
            // A token fetch rejected by the API becomes a local 400 with {"code":...}, and the
            // request is never sent.
            Response.Builder() // add a synchronous 400 Bad Request response in case of authorization exceptions
                .code(400)
                .request(chain.request())
                .protocol(Protocol.HTTP_1_0)
                .message("Authorization error")
                .body(
                    """{"code":"${e.code}"}""".toResponseBody(
                        "application/json".toMediaType()
                    )
                )
                .build()
        }
    }
}
