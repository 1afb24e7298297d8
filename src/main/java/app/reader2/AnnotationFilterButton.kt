package app.reader2

import androidx.compose.ui.res.dimensionResource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import lookup.ui.common.TopAppBarComponents
import androidx.navigation.NavController

internal class AnnotationFilterButton(
    private val tabSettings: TabSettings,
    private val navController: NavController,
    private val selectedTab: MutableState<ReaderTab>,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        RenderFilterButton(composer, changed)
    }

    private fun openAnnotationFilters(navController: NavController): Unit {
        navController.navigate("annotationFilters")
    }

    fun RenderFilterButton(
        composer: Composer,
        changed: Int
    ) {
        if (!((changed and 3) == 2 && composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -10752271,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:305)"
                )
            }
            if (getSelectedTab(selectedTab) == ReaderTab.Annotations) {
                val modifier = Modifier.size(
                    dimensionResource(2131165275)
                )
                val filterActive = tabSettings.filterActive
                composer.startReplaceGroup(681739104)
                val invalid = composer.changedInstance(navController)
                val nav = navController
                var cached = composer.rememberedValue()
                if (invalid || cached == Composer.Empty) {
                    cached = {
                        openAnnotationFilters(nav)
                    }
                    composer.updateRememberedValue(cached)
                }
                val onClick = cached as () -> Unit
                composer.endReplaceGroup()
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
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
