/*
 * Composes AppTheme once in dark and once in light mode and records what each mode gives both
 * Material 2 and Material 3.
 */
package app.theme

import android.app.Application
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.junit4.createComposeRule
import app.datastore.ThemeMode
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The plain Application keeps the app's own Application class out of this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppThemeTest {

    @get:Rule
    val composeRule = createComposeRule()

    @Test
    fun themeModeChoosesDarkOrLightColours() {
        val isLight = mutableMapOf<ThemeMode, Boolean>()
        val m3BackgroundLuminance = mutableMapOf<ThemeMode, Float>()
        // Both modes compose in one content block, so each inner lambda writes its own map entry.
        composeRule.setContent {
            listOf(ThemeMode.DARK, ThemeMode.LIGHT).forEach { mode ->
                AppTheme(themeMode = mode) {
                    isLight[mode] = MaterialTheme.colors.isLight
                    m3BackgroundLuminance[mode] = androidx.compose.material3.MaterialTheme.colorScheme.background.luminance()
                }
            }
        }
        // The maps are read only after composition has run; getValue throws if a mode was never
        // composed.
        composeRule.waitForIdle()
        assertFalse(isLight.getValue(ThemeMode.DARK))
        assertTrue(isLight.getValue(ThemeMode.LIGHT))
        // Luminance lies between 0 and 1, so 0.5 splits a dark background from a light one.
        assertTrue(m3BackgroundLuminance.getValue(ThemeMode.DARK) < 0.5f)
        assertTrue(m3BackgroundLuminance.getValue(ThemeMode.LIGHT) > 0.5f)
    }
}
