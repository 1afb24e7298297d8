package menu

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import lookup.ui.common.TopAppBarComponents

internal object PhoneMenuLambda : @Composable () -> Unit {

    /**
     * Renders the top bar of the menu screen on phones.
     */
    @Composable
    fun render() {
        // The top bar for menu.
        TopAppBarComponents.topAppBar(title = stringResource(2131886808))
    }

    @Composable
    override fun invoke() {
        render()
    }
}
