/*
 * Builds a Material ripple configuration from a seed colour with the library's light-theme ripple
 * defaults.
 */
package app.share

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.RippleDefaults
import androidx.compose.ui.graphics.Color

object ThemeFactory {
    @OptIn(ExperimentalMaterialApi::class)
    fun createColors(seedColor: Color): RippleConfiguration {
        val aDefault = RippleDefaults
        // The alpha is taken for black content, so it does not depend on the seed.
        return RippleConfiguration(aDefault.rippleColor(seedColor, true), aDefault.rippleAlpha(Color.Black, true))
    }
}
