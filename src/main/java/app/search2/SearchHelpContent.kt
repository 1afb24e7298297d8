package app.search2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.common.AppBarIconButton
import androidx.navigation.NavController

internal class SearchHelpContent(
    private val viewModel: ReaderViewModel,
    private val navController: NavController,
) : (Composer, Int) -> Unit {
    private fun openHelp(
        viewModel: ReaderViewModel,
        navController: NavController,
    ) {
        if (viewModel.isInReader()) {
            navController.navigate("reader/search_help")
        } else {
            navController.navigate("library/search_help")
        }
    }

    fun drawHelp(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1388728413, changed, -1, "com.example.lookup.ui.main.search.SearchScreen.<anonymous>.<anonymous> (SearchScreen.kt:68)")
        }
        composer.startReplaceGroup(-424450701)
        val usesSaved = composer.changedInstance(viewModel) or composer.changedInstance(navController)
        var onClick = composer.rememberedValue()
        if (usesSaved || onClick == Composer.Empty) {
            val helpClick = { openHelp(viewModel, navController) }
            composer.updateRememberedValue(helpClick)
            onClick = helpClick
        }
        composer.endReplaceGroup()
        AppBarIconButton(
            2131231013,
            null,
            null,
            0.0f,
            null,
            null,
            false,
            false,
            false,
            null,
            onClick as () -> Unit,
            composer,
            6,
            0,
            1022
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        drawHelp(p1, p2)
    }
}
