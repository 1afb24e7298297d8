package app.reader2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import annotations.AnnotationsViewModel
import app.media.MediaLibraryViewModel
import androidx.navigation.NavController

internal class AnnotationsPane(
    private val tabSettings: TabSettings,
    private val selectedTab: MutableState<ReaderTab>,
    private val mediaLibraryViewModel: MediaLibraryViewModel,
    private val navController: NavController,
    private val annotationsViewModel: AnnotationsViewModel
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        RenderAnnotationsPane(composer, changed)
    }

    private fun selectTab(
        selectedTab: MutableState<ReaderTab>,
        tab: ReaderTab,
    ) {
        setSelectedTab(selectedTab, tab)
    }

    fun RenderAnnotationsPane(
        composer: Composer,
        changed: Int
    ) {
        if (!((changed and 3) == 2 && composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    308278084,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:300)"
                )
            }
            val tabs = tabSettings.tabs
            val currentTab = getSelectedTab(selectedTab)
            composer.startReplaceGroup(-1868845669)
            val invalid = composer.changed(selectedTab)
            val tabState = selectedTab
            var cached = composer.rememberedValue()
            if (invalid || cached == Composer.Empty) {
                cached = { tab: ReaderTab ->
                    selectTab(tabState, tab)
                }
                composer.updateRememberedValue(cached)
            }
            val onTabSelected = cached as (ReaderTab) -> Unit
            composer.endReplaceGroup()
            ContentScreenBottomBar(
                tabs,
                currentTab,
                onTabSelected,
                rememberComposableLambda(
                    -10752271,
                    true,
                    AnnotationFilterButton(
                        tabSettings,
                        navController,
                        selectedTab
                    )
                ),
                rememberComposableLambda(
                    -1040027120,
                    true,
                    AnnotationFilterPanel(
                        annotationsViewModel,
                        selectedTab
                    )
                ),
                mediaLibraryViewModel,
                null,
                composer,
                27648,
                64
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
