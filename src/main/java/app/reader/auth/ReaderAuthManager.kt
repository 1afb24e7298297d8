package app.reader.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.model2.SocialNetwork
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import retrofit2.Retrofit

/**
 * Signs a reader in with a social network or OpenID provider: opens the provider's sign-in page (reached
 * through the back end) in the browser and waits for the page to send the reader back to the app through
 * the app's deep link `lookup://<package>/oauth`, carrying either the account (`login`, `display_name`,
 * `email`) or the provider's tokens (`access_token`, `id_token`), and the `state` the sign-in was opened
 * with; a redirect with another `state` is ignored. A new sign-in, or a redirect with `error`, cancels the one waiting.
 */
@Singleton
class ReaderAuthManager @Inject constructor(
    private val retrofit: Retrofit,
) {

    sealed class Credentials {
        data class Login(val login: String, val displayName: String?, val email: String?) : Credentials()
        data class Tokens(val accessToken: String?, val identityToken: String?) : Credentials()
    }

    private var pending: CompletableDeferred<Result<Credentials>>? = null
    private var pendingState: String? = null

    suspend fun signIn(network: SocialNetwork, context: Context): Result<Credentials> {
        pending?.complete(Result.Error(ApplicationError.OAuthCancelled))
        val result = CompletableDeferred<Result<Credentials>>()
        pending = result
        val state = UUID.randomUUID().toString()
        pendingState = state
        val redirectUri = Uri.Builder()
            .scheme(REDIRECT_SCHEME)
            .authority(context.packageName)
            .appendPath(REDIRECT_PATH)
            .build()
        val signInPage = Uri.parse(retrofit.baseUrl().toString()).buildUpon()
            .appendEncodedPath("mobile/api/v1/readers/providers/${network.id}/signIn")
            .appendQueryParameter("type", network.type.value)
            .appendQueryParameter("provider", network.name.value)
            .appendQueryParameter("redirect_uri", redirectUri.toString())
            .appendQueryParameter("state", state)
            .build()
        val intent = Intent(Intent.ACTION_VIEW, signInPage)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return result.await()
    }

    /** Completes the waiting sign-in with the redirect [uri]; false when [uri] is not a sign-in redirect. */
    fun onRedirect(uri: Uri): Boolean {
        if (uri.scheme != REDIRECT_SCHEME || uri.pathSegments.firstOrNull() != REDIRECT_PATH) return false
        val waiting = pending ?: return true
        if (uri.getQueryParameter("state") != pendingState) return true
        pending = null
        val login = uri.getQueryParameter("login")
        val accessToken = uri.getQueryParameter("access_token")
        val identityToken = uri.getQueryParameter("id_token")
        waiting.complete(
            when {
                uri.getQueryParameter("error") != null -> Result.Error(ApplicationError.OAuthCancelled)
                login != null -> Result.Success(
                    Credentials.Login(login, uri.getQueryParameter("display_name"), uri.getQueryParameter("email"))
                )
                accessToken != null || identityToken != null -> Result.Success(Credentials.Tokens(accessToken, identityToken))
                else -> Result.Error(ApplicationError.OAuthCancelled)
            }
        )
        return true
    }

    private companion object {
        const val REDIRECT_SCHEME = "lookup"
        const val REDIRECT_PATH = "oauth"
    }
}
