package elroRix

import androidx.compose.runtime.Composable

/**
 * isSwitch is fixed per instance, so changing the variant needs a new instance.
 */
internal class NavBarSwitchContent(
    private val isSwitch: Boolean,
    private val navBarData: NavBarData
) : @Composable () -> Unit {

    /**
     * Shows the switch variant of the navigation bar or the plain one.
     */
    @Composable
    override fun invoke() {
        if (isSwitch) {
            navBarSwitch(navBarData)
        } else {
            navBar(navBarData)
        }
    }
}
