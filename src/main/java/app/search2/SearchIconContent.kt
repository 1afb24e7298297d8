package app.search2

import R.Composer
import R.ComposerKt
import app.common.AppBarIconButton
import r3.NavController

internal class SearchIconContent(
    private val viewModel: ReaderViewModel,
    private val navController: NavController,
) : (Composer, Int) -> Unit {
    private fun clearAndRefresh(
        viewModel: ReaderViewModel,
        navController: NavController,
    ) {
        viewModel.resetSearch()
        navController.Z()
    }

    fun drawIcon(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.t()) {
            composer.B()
            return
        }
        if (ComposerKt.H()) {
            ComposerKt.Q(-727208477, changed, -1, "com.example.lookup.ui.main.search.SearchScreen.<anonymous>.<anonymous> (SearchScreen.kt:53)")
        }
        composer.T(-424470763)
        val usesSaved = composer.l(viewModel) or composer.l(navController)
        var onClick = composer.f()
        if (usesSaved || onClick == Composer.Companion.a()) {
            val clearClick = { clearAndRefresh(viewModel, navController) }
            composer.K(clearClick)
            onClick = clearClick
        }
        composer.J()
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
        if (ComposerKt.H()) {
            ComposerKt.P()
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        drawIcon(p1, p2)
    }
}
