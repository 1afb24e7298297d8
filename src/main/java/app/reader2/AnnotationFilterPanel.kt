/*
 * Shows TabActionsMenuButton for the annotations view model only while the shared selected tab is
 * Annotations; on any other tab it emits nothing.
 */
package app.reader2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import annotations.AnnotationsViewModel

internal class AnnotationFilterPanel(
    private val annotationsViewModel: AnnotationsViewModel,
    private val selectedTab: MutableState<ReaderTab>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        RenderFilterPanel()
    }

    @Composable
    fun RenderFilterPanel() {
        if (readSelectedTab(selectedTab) == ReaderTab.Annotations) {
            TabActionsMenuButton(annotationsViewModel)
        }
    }

}
