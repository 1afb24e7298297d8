/*
 * Shows a web page in a WebView and turns the page's redirect to a lookup-scheme URL into a login
 * submission. createWebView builds the view once, with UrlRedirectClient attached. That client
 * reads user, ifv and token from the redirect and hands them to submitLogin. System back and the
 * top-bar icon both set one shared flag, which the AndroidView update block consumes. When the
 * view model's event becomes Idle, the screen moves to the account route.
 */
package account.login.weka

import de.peltetro.lookup.R

import android.content.Context
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.topAppBar
import androidx.activity.compose.BackHandler

@Composable
fun WekaWebScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    url: String,
    viewModel: LoginWebViewModel = hiltViewModel(),
) {

    LaunchedEffect(Unit) {
        Log.d("WekaWebScreen", "source url - $url")
    }

    // set when the user asks to navigate back
    var isNavigationRequested by remember { mutableStateOf(false) }

    ScreenScaffold(
        modifier = modifier,
        topBar = {
            topAppBar(
                title = stringResource(R.string.account_settings),
                navigationIcon = { isNavigationRequested = true },
            )
        },
        content = {
            AndroidView(
                factory = { context ->
                    createWebView(url, viewModel, context)
                },
                modifier = modifier.fillMaxSize(),
                update = { view ->
                    // Handle back press and navigate back in WebView or exit
                    if (isNavigationRequested) {
                        // A back request first steps through the page history. Only when there is
                        // no history does it leave the screen.
                        if (view.canGoBack()) {
                            view.goBack()
                        } else {
                            navController.popBackStack()
                        }
                        // The flag is cleared so that a later recomposition does not repeat the
                        // back step.
                        isNavigationRequested = false
                    }
                },
            )
        },
    )

    // Handle back navigation for AndroidView's WebView
    BackHandler {
        // The update block reads this flag, so setting it makes the block run again, where the
        // WebView is at hand.
        isNavigationRequested = true
    }

    val event = viewModel.state.event
    // Keying on the event makes navigation run once per change to Idle, not on every
    // recomposition.
    LaunchedEffect(key1 = event) {
        if (event == WekaEvent.Idle) {
            navController.navigate("account/account") {
                // Dropping the login route inclusively keeps back from the account screen from
                // returning here.
                popUpTo("account/login") { inclusive = true }
            }
        }
    }
}

private class UrlRedirectClient(
    private val viewModel: LoginWebViewModel,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // the query may carry the login token, so it is left out of the log
        Log.d("WekaWebScreen", "redirection to: ${request.url.buildUpon().clearQuery().build()}")

        // Only the lookup scheme is intercepted. Other links load in the WebView as usual.
        return when (request.url.scheme) {
            "lookup" -> {
                // Missing parameters become empty strings, so submitLogin is called even when the
                // redirect is incomplete.
                val user = request.url.getQueryParameter("user") ?: ""
                val ifv = request.url.getQueryParameter("ifv") ?: ""
                val token = request.url.getQueryParameter("token") ?: ""
                Log.d("WekaWebScreen", "user - $user")
                Log.d("WekaWebScreen", "ifv - $ifv")
                viewModel.submitLogin(user, ifv, token)
                true // indicate the URL is handled by the caller
            }
            else -> false // let the WebView handle the URL
        }
    }
}

private fun createWebView(
    url: String,
    viewModel: LoginWebViewModel,
    context: Context,
): WebView {
    return WebView(context).apply {
        clipToOutline = true
        // enables JavaScript
        settings.javaScriptEnabled = true
        // The client is set before loadUrl, so redirects from the first load already pass through
        // it.
        webViewClient = UrlRedirectClient(viewModel)
        // loads source
        loadUrl(url)
    }
}
