package app.di

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavController
import androidx.navigation.NavHostController

// Removes the destination listener when the effect leaves the composition.
class NavigationDisposableEffect(
    private val navBackStackEntry: NavHostController,
    private val trackingListener: NavController.OnDestinationChangedListener
) : DisposableEffectResult {

    override fun dispose() {
        // This must be the same listener instance that was added, or the removal has no effect.
        navBackStackEntry.removeOnDestinationChangedListener(trackingListener)
    }
}
