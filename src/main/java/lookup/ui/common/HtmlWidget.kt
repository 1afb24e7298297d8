/*
 * Shows a web page or an HTML fragment in Compose by hosting an Android WebView, which is
 * configured and loaded once inside the AndroidView factory. A URL takes precedence over HTML, and
 * with neither the view stays blank.
 */
package lookup.ui.common

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

@Composable
fun HtmlWidget(
    modifier: Modifier = Modifier,
    url: String? = null,
    html: String? = null,
    assetBase: Boolean = false,
    wide: Boolean = false
) {
    val context: Context = LocalContext.current

    // There is no update lambda, so the settings and the load run only when the view is first
    // created. Later changes to the arguments are not reapplied.
    AndroidView(
        modifier = modifier,
        factory = {
            WebView(context).apply {

                // Darkening is requested only where the WebView supports it, because the compat
                // setter throws on builds that lack the feature.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                        settings,
                        true
                    )
                }
                clipToOutline = true
                settings.defaultTextEncodingName = "UTF-8"

                // Both settings follow wide. When it is true, the page lays out at its viewport
                // meta width and starts zoomed out to fit the screen.
                settings.useWideViewPort = wide
                settings.loadWithOverviewMode = wide

                settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                settings.allowContentAccess = true
                settings.allowFileAccess = true

                if (url != null) {
                    loadUrl(url)
                } else if (html != null) {
                    // The base URL lets the relative style.css link resolve against the bundled
                    // html asset folder.
                    if (assetBase) {
                        // Wrap the fragment so it picks up the bundled stylesheet
                        loadDataWithBaseURL(
                            "file:///android_asset/html/",
                            "<html><head><link rel=\"stylesheet\" " +
                                "href=\"style.css\"></head><body>$html</body></html>",
                            "text/HTML",
                            "UTF-8",
                            null
                        )
                    } else {
                        loadDataWithBaseURL(
                            null,
                            html,
                            "text/HTML",
                            "UTF-8",
                            null
                        )
                    }
                }
            }
        }
    )
}
