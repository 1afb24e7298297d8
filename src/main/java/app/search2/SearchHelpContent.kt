package app.search2

import R.Composer
import R.ComposerKt
import app.common.AppBarIconButton
import r3.NavController

internal class SearchHelpContent(
    private val viewModel: ReaderViewModel,
    private val navController: NavController,
) : (Composer, Int) -> Unit {
    private fun openHelp(
        viewModel: ReaderViewModel,
        navController: NavController,
    ) {
        if (viewModel.isInReader()) {
            navController.X("reader/search_help")
        } else {
            navController.X("library/search_help")
        }
    }

    fun drawHelp(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.t()) {
            composer.B()
            return
        }
        if (ComposerKt.H()) {
            ComposerKt.Q(1388728413, changed, -1, "com.example.lookup.ui.main.search.SearchScreen.<anonymous>.<anonymous> (SearchScreen.kt:68)")
        }
        composer.T(-424450701)
        val usesSaved = composer.l(viewModel) or composer.l(navController)
        var onClick = composer.f()
        if (usesSaved || onClick == Composer.Companion.a()) {
            val helpClick = { openHelp(viewModel, navController) }
            composer.K(helpClick)
            onClick = helpClick
        }
        composer.J()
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
        if (ComposerKt.H()) {
            ComposerKt.P()
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        drawHelp(p1, p2)
    }
}
