package app.reader2

import G0.f_2
import R.m_2
import R.p_2
import R.v0_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.ui.Modifier
import lookup.ui.common.TopAppBarComponents
import r3.n_2

internal class AnnotationFilterButton(
    private val tabSettings: TabSettings,
    private val navController: n_2,
    private val selectedTab: v0_2<ReaderTab>,
) : (m_2, Int) -> Unit {

    override fun invoke(composer: m_2, changed: Int) {
        RenderFilterButton(composer, changed)
    }

    private fun openAnnotationFilters(navController: n_2): Unit {
        n_2.X(navController, "annotationFilters", null, null, 6, null)
    }

    fun RenderFilterButton(
        composer: m_2,
        changed: Int
    ) {
        if (!((changed and 3) == 2 && composer.t())) {
            if (p_2.H()) {
                p_2.Q(
                    -10752271,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:305)"
                )
            }
            if (getSelectedTab(selectedTab) == ReaderTab.Annotations) {
                val modifier = t_2.o(
                    Modifier,
                    f_2.b(2131165275, composer, 6)
                )
                val filterActive = tabSettings.filterActive
                composer.T(681739104)
                val invalid = composer.l(navController)
                val nav = navController
                var cached = composer.f()
                if (invalid || cached == m_2.a.a()) {
                    cached = {
                        openAnnotationFilters(nav)
                    }
                    composer.K(cached)
                }
                val onClick = cached as () -> Unit
                composer.J()
                TopAppBarComponents.TopBarIconButton(
                    2131231081,
                    modifier,
                    null,
                    0.0f,
                    null,
                    null,
                    filterActive,
                    false,
                    false,
                    null,
                    onClick,
                    composer,
                    6,
                    0,
                    956
                )
            }
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.B()
        }
    }

}
