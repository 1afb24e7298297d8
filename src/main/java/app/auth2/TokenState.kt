/*
 * Marks a request, through its OkHttp tag, with the credentials AuthInterceptor must add;
 * VersionToken also carries the version id and format used to build or fetch that token.
 */
package app.auth2

import app.model2.DocumentFormat
import okhttp3.Request

sealed class TokenState {

    companion object {
        fun fromRequest(request: Request): TokenState {
            // An untagged request counts as None and passes through unchanged.
            return request.tag(TokenState::class.java) ?: None
        }
    }

    data object RegistrationToken : TokenState()

    data object None : TokenState()

    data object Authenticated : TokenState()

    data object Registration : TokenState()

    data object Anonymous : TokenState()

    data class VersionToken(
        val versionId: Long,
        val format: DocumentFormat
    ): TokenState()

}
