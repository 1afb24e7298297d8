package menu

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import lookup.ui.common.TopAppBarComponents

internal object TabletMenuLambda : @Composable () -> Unit {

    /**
     * Renders the top bar of the menu screen on tablets.
     */
    @Composable
    fun render() {
        // The top bar for the menu.
        TopAppBarComponents.topAppBar(title = stringResource(2131886808))
    }

    @Composable
    override fun invoke() {
        render()
    }
}
