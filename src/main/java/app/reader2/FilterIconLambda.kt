package app.reader2

import R.m_2
import R.p_2
import lookup.ui.common.TopAppBarComponents

internal class FilterIconLambda(
    private val tabSettings: TabSettings,
    private val viewModel: ReaderViewModel,
) : (m_2, Int) -> Unit {

    override fun invoke(composer: m_2, changed: Int) {
        RenderFilterIcon(composer, changed)
    }


    private fun selectDiff(viewModel: ReaderViewModel) {
        viewModel.setOverviewMode(ListDiffMode.DIFF)
    }

    private fun selectAll(viewModel: ReaderViewModel) {
        viewModel.setOverviewMode(ListDiffMode.ALL)
    }

    fun RenderFilterIcon(
        composer: m_2,
        changed: Int
    ) {
        if (!((changed and 3) == 2 && composer.t())) {
            if (p_2.H()) {
                p_2.Q(
                    926804572,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:164)"
                )
            }
            if (tabSettings.listDiff.enabled) {
                val mode = tabSettings.listDiff.mode

                when (mode) {
                    ListDiffMode.ALL -> {
                        composer.T(-1002750708)
                        composer.T(-1002746247)
                        val invalid = composer.l(viewModel)
                        val vm = viewModel
                        var cached = composer.f()
                        if (invalid || cached == m_2.a.a()) {
                            cached = { selectDiff(vm) }
                            composer.K(cached)
                        }
                        val onClick = cached as () -> Unit
                        composer.J()
                        TopAppBarComponents.TopBarIconButton(
                            2131230991,
                            null,
                            null,
                            0.0f,
                            null,
                            null,
                            false,
                            false,
                            false,
                            null,
                            onClick,
                            composer,
                            6,
                            0,
                            1022
                        )
                        composer.J()
                    }

                    ListDiffMode.DIFF -> {
                        composer.T(-1002741635)
                        composer.T(-1002736616)
                        val invalid = composer.l(viewModel)
                        val vm = viewModel
                        var cached = composer.f()
                        if (invalid || cached == m_2.a.a()) {
                            cached = { selectAll(vm) }
                            composer.K(cached)
                        }
                        val onClick = cached as () -> Unit
                        composer.J()
                        TopAppBarComponents.TopBarIconButton(
                            2131230992,
                            null,
                            null,
                            0.0f,
                            null,
                            null,
                            false,
                            false,
                            true,
                            null,
                            onClick,
                            composer,
                            100663302,
                            0,
                            766
                        )
                        composer.J()
                    }

                    else -> {
                        composer.T(-1002753230)
                        composer.J()
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.B()
        }
    }

}
