/*
 * Calls a callback when the orientation in the current configuration changes, and not on first
 * composition.
 */
package app.html.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun ScreenOrientationSideEffect(onScreenOrientationChanged: () -> Unit) {
    val configuredScreenOrientation = LocalConfiguration.current.orientation
    // Last orientation seen, so the callback only runs on an actual change
    val savedOrientation = remember { mutableIntStateOf(configuredScreenOrientation) }
    // Keyed on orientation, the effect restarts on each change. Going from portrait to landscape
    // runs the callback once and stores landscape. The first run finds both values equal and does
    // nothing.
    LaunchedEffect(configuredScreenOrientation) {
        if (configuredScreenOrientation != savedOrientation.intValue) {
            onScreenOrientationChanged()
            savedOrientation.intValue = configuredScreenOrientation
        }
    }
}
