package app.login

import app.data2.InstallationApi
import app.data2.SearchSource
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.model2.SocialNetwork
import app.model2.UserInformation

// The names the login ViewModels use for the project's results, state, networks and repositories.

/** Runs [block] with the error of a failure; returns this result (as [Result.onError]). */
inline fun <T> Result<T>.onFailure(block: (ApplicationError) -> Unit): Result<T> = onError(block)

/** Whether the network may no longer be used to log in (its accounts are to be moved to an e-mail login). */
fun SocialNetwork.isDeprecated(): Boolean = deprecated

/** Logs in the account a social network ([providerId]) signed in, with its name and e-mail. */
suspend fun InstallationApi.login(
    login: String,
    displayName: String?,
    email: String? = null,
    providerId: Long?,
): Result<Unit> = login(login = login, displayName = displayName, email = email, socialNetId = providerId)

/** The account behind a social network's tokens: [code] is the access token, [idToken] the identity token. */
suspend fun SearchSource.search(reCaptchaToken: String, code: String?, idToken: String): Result<UserInformation> =
    search(reCaptchaToken, code, idToken)
