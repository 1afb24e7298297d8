package app.reader2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import annotations.AnnotationsViewModel

internal class AnnotationFilterPanel(
    private val annotationsViewModel: AnnotationsViewModel,
    private val selectedTab: MutableState<ReaderTab>,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        RenderFilterPanel(composer, changed)
    }

    fun RenderFilterPanel(
        composer: Composer,
        changed: Int
    ) {
        if (!((changed and 3) == 2 && composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1040027120,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:314)"
                )
            }
            if (getSelectedTab(selectedTab) == ReaderTab.Annotations) {
                TabActionsMenuButton(annotationsViewModel, composer, 0)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
