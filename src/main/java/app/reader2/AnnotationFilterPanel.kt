package app.reader2

import R.m_2
import R.p_2
import R.v0_2
import annotations.AnnotationsViewModel

internal class AnnotationFilterPanel(
    private val annotationsViewModel: AnnotationsViewModel,
    private val selectedTab: v0_2<ReaderTab>,
) : (m_2, Int) -> Unit {

    override fun invoke(composer: m_2, changed: Int) {
        RenderFilterPanel(composer, changed)
    }

    fun RenderFilterPanel(
        composer: m_2,
        changed: Int
    ) {
        if (!((changed and 3) == 2 && composer.t())) {
            if (p_2.H()) {
                p_2.Q(
                    -1040027120,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:314)"
                )
            }
            if (getSelectedTab(selectedTab) == ReaderTab.Annotations) {
                TabActionsMenuButton(annotationsViewModel, composer, 0)
            }
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.B()
        }
    }

}
