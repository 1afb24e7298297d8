package app.reader2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import lookup.ui.common.TopAppBarComponents

internal class FilterIconLambda(
    private val tabSettings: TabSettings,
    private val viewModel: ReaderViewModel,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        RenderFilterIcon(composer, changed)
    }


    private fun selectDiff(viewModel: ReaderViewModel) {
        viewModel.setOverviewMode(ListDiffMode.DIFF)
    }

    private fun selectAll(viewModel: ReaderViewModel) {
        viewModel.setOverviewMode(ListDiffMode.ALL)
    }

    fun RenderFilterIcon(
        composer: Composer,
        changed: Int
    ) {
        if (!((changed and 3) == 2 && composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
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
                        composer.startReplaceGroup(-1002750708)
                        composer.startReplaceGroup(-1002746247)
                        val invalid = composer.changedInstance(viewModel)
                        val vm = viewModel
                        var cached = composer.rememberedValue()
                        if (invalid || cached == Composer.Empty) {
                            cached = { selectDiff(vm) }
                            composer.updateRememberedValue(cached)
                        }
                        val onClick = cached as () -> Unit
                        composer.endReplaceGroup()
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
                        composer.endReplaceGroup()
                    }

                    ListDiffMode.DIFF -> {
                        composer.startReplaceGroup(-1002741635)
                        composer.startReplaceGroup(-1002736616)
                        val invalid = composer.changedInstance(viewModel)
                        val vm = viewModel
                        var cached = composer.rememberedValue()
                        if (invalid || cached == Composer.Empty) {
                            cached = { selectAll(vm) }
                            composer.updateRememberedValue(cached)
                        }
                        val onClick = cached as () -> Unit
                        composer.endReplaceGroup()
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
                        composer.endReplaceGroup()
                    }

                    else -> {
                        composer.startReplaceGroup(-1002753230)
                        composer.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
