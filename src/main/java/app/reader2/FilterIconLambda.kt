/*
 * Top-bar toggle between the ALL and DIFF list-diff modes, shown only when tabSettings.listDiff is
 * enabled. The icon reflects the mode held in tabSettings, and a tap asks ReaderViewModel to set
 * the opposite mode. Because the icon reads tabSettings and not the view model, it changes once
 * those settings carry the new mode.
 */
package app.reader2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import lookup.ui.common.TopAppBarComponents

internal class FilterIconLambda(
    private val tabSettings: TabSettings,
    private val viewModel: ReaderViewModel,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        RenderFilterIcon()
    }


    private fun selectDiff(viewModel: ReaderViewModel) {
        viewModel.setOverviewMode(ListDiffMode.DIFF)
    }

    private fun selectAll(viewModel: ReaderViewModel) {
        viewModel.setOverviewMode(ListDiffMode.ALL)
    }

    @Composable
    fun RenderFilterIcon() {
        if (tabSettings.listDiff.enabled) {
            val mode = tabSettings.listDiff.mode

            // Each branch's tap sets the other mode: in ALL a tap calls setOverviewMode(DIFF), and
            // in DIFF a tap calls setOverviewMode(ALL).
            when (mode) {
                ListDiffMode.ALL -> {
                    val vm = viewModel
                    val onClick = remember(viewModel) { { selectDiff(vm) } }
                    TopAppBarComponents.TopBarIconButton(
                        2131230991,
                        onClick = onClick,
                    )
                }

                ListDiffMode.DIFF -> {
                    val vm = viewModel
                    val onClick = remember(viewModel) { { selectAll(vm) } }
                    // Only the DIFF branch draws its icon highlighted; the ALL branch uses the
                    // default look.
                    TopAppBarComponents.TopBarIconButton(
                        2131230992,
                        highlighted = true,
                        onClick = onClick,
                    )
                }
            }
        }
    }

}
