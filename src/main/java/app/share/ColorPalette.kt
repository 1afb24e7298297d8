/*
 * Theme-aware colour helpers that read the dark-mode flag or MaterialTheme colours, so each one
 * must run inside composition.
 */
package app.share

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ColorPalette {

    @Composable
    fun colorWithAlpha(color: Color, alphaLight: Float, alphaDark: Float): Color {
        val alpha = color.copy(alpha = if (isSystemInDarkTheme()) alphaDark else alphaLight)
        return alpha
    }


    @Composable
    fun inputFieldBackgroundColor(useInvertedColors: Boolean): Color {
        // Inverted input fields get a 10% tint of the primary colour; all others stay transparent.
        val copy: Color
        if (useInvertedColors) {
            copy = MaterialTheme.colors.primary.copy(alpha = 0.1f)
        } else {
            copy = Color.Transparent
        }
        return copy
    }


    @Composable
    fun primaryBackgroundColorWithAlpha(): Color {
        // The primary tint is stronger in dark theme, with 25% alpha against 10% in light theme.
        val alpha = MaterialTheme.colors.primary.copy(alpha = if (isSystemInDarkTheme()) 0.25f else 0.1f)
        return alpha
    }
}
