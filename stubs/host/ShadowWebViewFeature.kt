// Stand-in for androidx.webkit's feature query under Robolectric, the app's host here: the host has no WebView
// package, so no WebView feature is supported. The library itself answers from the API level alone for some
// features (algorithmic darkening) and then throws when the app uses them; robolectric.properties registers this.
package stubs.host

import androidx.webkit.WebViewFeature
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(WebViewFeature::class)
class ShadowWebViewFeature {

    companion object {
        /**
         * Ignores the feature; androidx.webkit answers for each feature.
         */
        @JvmStatic
        @Implementation
        fun isFeatureSupported(feature: String): Boolean = false
    }
}
