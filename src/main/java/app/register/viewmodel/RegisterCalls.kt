package app.register.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.data2.InstallationApi
import app.data2.SearchSource
import app.datastore.UiLanguage
import app.di.Route
import app.domain.result.Result
import app.model2.UserInformation

// The names the sign-up ViewModel and screen use for the project's results, repositories, routes and widgets.

/** The result of [block] on the value of a success; a failure stays as it is. */
inline fun <T, R> Result<T>.then(block: (T) -> Result<R>): Result<R> = flatMap(block)

/** Registers a reader by e-mail ([login]) and password; [language] is the reader's localization. */
suspend fun InstallationApi.register(login: String, password: String, language: String): Result<Unit> =
    register(login, password, null, null, language)

/** Registers a reader through a social network ([socialNetId]) with the account's e-mail. */
suspend fun InstallationApi.register(
    login: String,
    socialNetId: Long?,
    email: String? = null,
    language: String,
): Result<Unit> = register(login, null, socialNetId, email, language)

/** The account behind a social network's tokens. */
suspend fun SearchSource.search(oauthKey: String, accessToken: String?, identityToken: String): Result<UserInformation> =
    search(oauthKey, accessToken, identityToken)

/** The language's code. */
val UiLanguage.language: String get() = languageCode

/** The legal page's route under [prefix], titled [title]. */
fun Route.Companion.buildRoute(page: Route.LegalPage, prefix: String, title: String): String =
    Route.legalUrlWithTitle(page, prefix, title)

fun NavController.navigateToLoginGraph() {
    navigate("account/login") {
        popUpTo("account/signup") {
            inclusive = true
        }
    }
}

@Composable
fun AppErrorDialog(title: String, onDismiss: () -> Unit) =
    app.ui.dialog.AppErrorDialog(message = title, onDismiss = onDismiss)

@Composable
fun AppInfoDialog(title: String, onDismiss: () -> Unit) =
    app.ui.dialog.AppInfoDialog(message = title, onDismiss = onDismiss)

@Composable
fun AppConfirmationDialog(message: String, confirmButtonText: String, onConfirm: () -> Unit, onDismiss: () -> Unit) =
    app.ui.dialog.AppConfirmationDialog(
        message = message,
        confirmButtonTitle = confirmButtonText,
        onConfirm = onConfirm,
        onCancel = onDismiss,
    )

@Composable
fun termsWidget(modifier: Modifier = Modifier, isChecked: Boolean, onTerms: () -> Unit, onPrivacy: () -> Unit) =
    app.account.widget.termsWidget(
        modifier = modifier,
        showTerms = isChecked,
        onTermsClick = onTerms,
        onDataPrivacyClick = onPrivacy,
    )

@Composable
fun AnnotatedClickableText(modifier: Modifier = Modifier, text: String, link: String, onClick: () -> Unit) =
    app.account.widget.AnnotatedClickableText(modifier = modifier, text = text, clickableText = link, onClick = onClick)
