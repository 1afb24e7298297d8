package app.reader2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import lookup.ui.common.TopAppBarComponents
import app.datastore.Appearance

internal class ViewModeIconLambda(
    private val tabSettings: TabSettings,
    private val viewModel: ReaderViewModel,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        RenderToggleIcon(composer, changed)
    }


    private fun selectTreeView(viewModel: ReaderViewModel) {
        viewModel.updateAppearance(Appearance.TREE)
    }

    private fun selectListView(viewModel: ReaderViewModel) {
        viewModel.updateAppearance(Appearance.LIST)
    }

    fun RenderToggleIcon(
        composer: Composer,
        changed: Int
    ) {
        if (!((changed and 3) == 2 && composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(1998008357, changed, -1, "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:143)")
            }
            if (tabSettings.appearance == Appearance.LIST) {
                composer.startReplaceGroup(-1002786364)
                composer.startReplaceGroup(-1002782550)
                val invalid = composer.changedInstance(viewModel)
                val vm = viewModel
                var cached = composer.rememberedValue()
                if (invalid || cached == Composer.Empty) {
                    cached = { selectTreeView(vm) }
                    composer.updateRememberedValue(cached)
                }
                val onClick = cached as () -> Unit
                composer.endReplaceGroup()
                TopAppBarComponents.TopBarIconButton(
                    2131231080,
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
            } else {
                composer.startReplaceGroup(-1002772316)
                composer.startReplaceGroup(-1002768502)
                val invalid = composer.changedInstance(viewModel)
                val vm = viewModel
                var cached = composer.rememberedValue()
                if (invalid || cached == Composer.Empty) {
                    cached = { selectListView(vm) }
                    composer.updateRememberedValue(cached)
                }
                val onClick = cached as () -> Unit
                composer.endReplaceGroup()
                TopAppBarComponents.TopBarIconButton(
                    2131231018,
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
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
