package app.search2

import app.datastore.Page2
import app.search.widget.SearchWidget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class SearchBarContent(val viewModel: ReaderViewModel, val uiState: State<*>) :
    Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) = content(p1, p2)

    fun content(composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    852359638,
                    changed,
                    -1,
                    "com.example.app.ui.main.search.SearchScreen.<anonymous>.<anonymous> (SearchScreen.kt:62)"
                )
            }
            val searchMode = getUiState(uiState)?.searchMode
            composer.startReplaceableGroup(-424458944)
            val changed1 = composer.changed(viewModel)
            var rememberedValue = composer.rememberedValue()
            if (changed1 || rememberedValue === Composer.Empty) {
                rememberedValue = SearchModeSetter(viewModel)
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceableGroup()
            SearchWidget.SearchModeSelector(
                null,
                searchMode,
                rememberedValue as Function1<Page2, Unit>,
                composer,
                0,
                1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
