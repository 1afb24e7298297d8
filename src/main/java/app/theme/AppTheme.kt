/*
 * Picks light or dark from the theme mode and builds matching Material 2 colors and a Material 3
 * color scheme from the app's color resources. It exposes a reduced palette through
 * AppTheme.colors. Both MaterialThemes and the palette local wrap content, so composables from
 * either Material library see the same primary and secondary.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.datastore.ThemeMode
import de.peltetro.lookup.R

@Immutable
data class AppColors(
    val accent: Color,
    val text: Color,
    val background: Color,
    val surfaceStart: Color,
    val surfaceEnd: Color,
)

/**
 * text and surfaceEnd both take onSurface; surfaceStart takes surface.
 */
private fun Colors.toAppColors() = AppColors(
    accent = primary,
    text = onSurface,
    background = background,
    surfaceStart = surface,
    surfaceEnd = onSurface,
)

/**
 * Outside AppTheme, AppTheme.colors falls back to the default light Material palette.
 */
private val LocalAppColors = staticCompositionLocalOf { lightColors().toAppColors() }

object AppTheme {
    val colors: AppColors
        @Composable
        get() = LocalAppColors.current
}

@Composable
fun AppTheme(themeMode: ThemeMode, content: @Composable () -> Unit) {
    val dark = when (themeMode) {
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    val primary = colorResource(R.color.primary)
    val secondary = colorResource(R.color.secondaryColor)
    val colors = if (dark) {
        // The dark palette sets only primary, secondary and onPrimary; background and onSurface
        // keep the Material dark defaults.
        darkColors(primary = primary, primaryVariant = primary, secondary = secondary, onPrimary = colorResource(R.color.onPrimary))
    } else {
        lightColors(
            primary = primary,
            primaryVariant = primary,
            secondary = secondary,
            background = colorResource(R.color.background),
            onPrimary = colorResource(R.color.onPrimary),
            onSurface = colorResource(R.color.title_text),
        )
    }
    // Copies onPrimary, background and onSurface from colors so the Material 3 scheme matches the
    // Material 2 one.
    val colorScheme = if (dark) {
        darkColorScheme(primary = primary, secondary = secondary, onPrimary = colors.onPrimary)
    } else {
        lightColorScheme(
            primary = primary,
            secondary = secondary,
            background = colors.background,
            onPrimary = colors.onPrimary,
            onSurface = colors.onSurface,
        )
    }
    androidx.compose.material3.MaterialTheme(colorScheme = colorScheme) {
        MaterialTheme(colors = colors) {
            // Being a static local, a new palette recomposes all of content.
            CompositionLocalProvider(LocalAppColors provides colors.toAppColors(), content = content)
        }
    }
}
