package app.search2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.common.AppBarIconButton
import androidx.navigation.NavController

internal class SearchIconContent(
    private val viewModel: ReaderViewModel,
    private val navController: NavController,
) : (Composer, Int) -> Unit {
    private fun clearAndRefresh(
        viewModel: ReaderViewModel,
        navController: NavController,
    ) {
        viewModel.resetSearch()
        navController.navigateUp()
    }

    fun drawIcon(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-727208477, changed, -1, "com.example.lookup.ui.main.search.SearchScreen.<anonymous>.<anonymous> (SearchScreen.kt:53)")
        }
        composer.startReplaceGroup(-424470763)
        val usesSaved = composer.changedInstance(viewModel) or composer.changedInstance(navController)
        var onClick = composer.rememberedValue()
        if (usesSaved || onClick == Composer.Empty) {
            val clearClick = { clearAndRefresh(viewModel, navController) }
            composer.updateRememberedValue(clearClick)
            onClick = clearClick
        }
        composer.endReplaceGroup()
        AppBarIconButton(
            2131230997,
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
        drawIcon(p1, p2)
    }
}
