/*
 * Wraps NavBarData in a composable lambda that always draws the plain navigation bar.
 */
package elroRix

import androidx.compose.runtime.Composable

internal class NavBarContent(
    private val navBarData: NavBarData
) : @Composable () -> Unit {

    /**
     * Shows the plain navigation bar.
     */
    @Composable
    override fun invoke() {
        navBar(navBarData)
    }
}
