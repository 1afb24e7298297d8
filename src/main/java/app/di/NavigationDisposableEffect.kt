package app.di

import R.L_2
import r3.n_2
import r3.x_2

// Removes the destination listener when the effect leaves the composition.
class NavigationDisposableEffect(
    private val navBackStackEntry: x_2,
    private val trackingListener: n_2.c_2
) : L_2 {

    override fun c() {
        navBackStackEntry.p0(trackingListener)
    }
}
