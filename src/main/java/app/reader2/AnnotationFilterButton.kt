/*
 * Draws a top-bar icon button only while the Annotations tab is selected, and draws nothing on any
 * other tab. Reading the shared selectedTab state makes it recompose whenever the tab changes. A
 * tap navigates to the "annotationFilters" destination. The button's selected look follows
 * tabSettings.filterActive.
 */
package app.reader2

import androidx.compose.ui.res.dimensionResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import lookup.ui.common.TopAppBarComponents
import androidx.navigation.NavController

internal class AnnotationFilterButton(
    private val tabSettings: TabSettings,
    private val navController: NavController,
    private val selectedTab: MutableState<ReaderTab>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        RenderFilterButton()
    }

    private fun openAnnotationFilters(navController: NavController): Unit {
        navController.navigate("annotationFilters")
    }

    @Composable
    fun RenderFilterButton() {
        if (readSelectedTab(selectedTab) == ReaderTab.Annotations) {
            val modifier = Modifier.size(
                dimensionResource(2131165275)
            )
            val filterActive = tabSettings.filterActive
            val nav = navController
            // Keyed on navController, so the same click lambda is kept across recompositions and
            // is rebuilt only when a different controller is passed in.
            val onClick = remember(navController) {
                {
                    openAnnotationFilters(nav)
                }
            }
            TopAppBarComponents.TopBarIconButton(
                2131231081,
                modifier,
                selected = filterActive,
                onClick = onClick,
            )
        }
    }

}
