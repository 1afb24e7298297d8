package app.reader2

import R.m_2
import R.p_2
import R.v0_2
import Z.c_2
import annotations.AnnotationsViewModel
import app.media.MediaLibraryViewModel
import r3.n_2

internal class AnnotationsPane(
    private val tabSettings: TabSettings,
    private val selectedTab: v0_2<ReaderTab>,
    private val mediaLibraryViewModel: MediaLibraryViewModel,
    private val navController: n_2,
    private val annotationsViewModel: AnnotationsViewModel
) : (m_2, Int) -> Unit {

    override fun invoke(composer: m_2, changed: Int) {
        RenderAnnotationsPane(composer, changed)
    }

    private fun selectTab(
        selectedTab: v0_2<ReaderTab>,
        tab: ReaderTab,
    ) {
        setSelectedTab(selectedTab, tab)
    }

    fun RenderAnnotationsPane(
        composer: m_2,
        changed: Int
    ) {
        if (!((changed and 3) == 2 && composer.t())) {
            if (p_2.H()) {
                p_2.Q(
                    308278084,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:300)"
                )
            }
            val tabs = tabSettings.tabs
            val currentTab = getSelectedTab(selectedTab)
            composer.T(-1868845669)
            val invalid = composer.S(selectedTab)
            val tabState = selectedTab
            var cached = composer.f()
            if (invalid || cached == m_2.a.a()) {
                cached = { tab: ReaderTab ->
                    selectTab(tabState, tab)
                }
                composer.K(cached)
            }
            val onTabSelected = cached as (ReaderTab) -> Unit
            composer.J()
            ContentScreenBottomBar(
                tabs,
                currentTab,
                onTabSelected,
                c_2.e(
                    -10752271,
                    true,
                    AnnotationFilterButton(
                        tabSettings,
                        navController,
                        selectedTab
                    ),
                    composer,
                    54
                ),
                c_2.e(
                    -1040027120,
                    true,
                    AnnotationFilterPanel(
                        annotationsViewModel,
                        selectedTab
                    ),
                    composer,
                    54
                ),
                mediaLibraryViewModel,
                null,
                composer,
                27648,
                64
            )
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.B()
        }
    }
}
