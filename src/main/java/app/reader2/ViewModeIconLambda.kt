/*
 * Top-bar button that toggles tabSettings.appearance between list and tree. With LIST it shows one
 * icon, and a tap asks ReaderViewModel for TREE. With any other appearance it shows a different
 * icon, and a tap asks for LIST.
 */
package app.reader2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import lookup.ui.common.TopAppBarComponents
import app.datastore.Appearance

internal class ViewModeIconLambda(
    private val tabSettings: TabSettings,
    private val viewModel: ReaderViewModel,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        RenderToggleIcon()
    }


    private fun selectTreeView(viewModel: ReaderViewModel) {
        viewModel.updateAppearance(Appearance.TREE)
    }

    private fun selectListView(viewModel: ReaderViewModel) {
        viewModel.updateAppearance(Appearance.LIST)
    }

    @Composable
    fun RenderToggleIcon() {
        // The else branch covers every value other than LIST, so any appearance other than LIST
        // gets the switch-to-list button.
        if (tabSettings.appearance == Appearance.LIST) {
            val vm = viewModel
            // Keyed on viewModel, so each branch keeps one click lambda until a different view
            // model is passed in.
            val onClick = remember(viewModel) { { selectTreeView(vm) } }
            TopAppBarComponents.TopBarIconButton(
                2131231080,
                onClick = onClick,
            )
        } else {
            val vm = viewModel
            val onClick = remember(viewModel) { { selectListView(vm) } }
            TopAppBarComponents.TopBarIconButton(
                2131231018,
                onClick = onClick,
            )
        }
    }

}
