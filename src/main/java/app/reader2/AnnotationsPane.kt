/*
 * Builds the reader's bottom bar by passing ContentScreenBottomBar the configured tabs, the
 * current tab, a selection callback, the annotation filter button and panel, and the media library
 * view model. The button, the panel and this pane all read the same selectedTab state. Selecting a
 * tab writes into that state, which recomposes every reader of it. The filter controls therefore
 * appear or disappear with the Annotations tab.
 */
package app.reader2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        RenderAnnotationsPane()
    }

    private fun selectTab(
        selectedTab: MutableState<ReaderTab>,
        tab: ReaderTab,
    ) {
        writeSelectedTab(selectedTab, tab)
    }

    @Composable
    fun RenderAnnotationsPane() {
        val tabs = tabSettings.tabs
        val currentTab = readSelectedTab(selectedTab)
        val tabState = selectedTab
        // Keyed on selectedTab, so the callback keeps writing to the current state object and is
        // rebuilt only if a different one is passed.
        val onTabSelected = remember(selectedTab) {
            { tab: ReaderTab ->
                selectTab(tabState, tab)
            }
        }
        ContentScreenBottomBar(
            tabs,
            currentTab,
            onTabSelected,
            AnnotationFilterButton(
                tabSettings,
                navController,
                selectedTab
            ),
            AnnotationFilterPanel(
                annotationsViewModel,
                selectedTab
            ),
            mediaLibraryViewModel,
        )
    }
}
