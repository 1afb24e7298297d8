package app.reader2

import R.m_2
import R.p_2
import lookup.ui.common.TopAppBarComponents
import app.datastore.Appearance

internal class ViewModeIconLambda(
    private val tabSettings: TabSettings,
    private val viewModel: ReaderViewModel,
) : (m_2, Int) -> Unit {

    override fun invoke(
        composer: m_2,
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
        composer: m_2,
        changed: Int
    ) {
        if (!((changed and 3) == 2 && composer.t())) {
            if (p_2.H()) {
                p_2.Q(1998008357, changed, -1, "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:143)")
            }
            if (tabSettings.appearance == Appearance.LIST) {
                composer.T(-1002786364)
                composer.T(-1002782550)
                val invalid = composer.l(viewModel)
                val vm = viewModel
                var cached = composer.f()
                if (invalid || cached == m_2.a.a()) {
                    cached = { selectTreeView(vm) }
                    composer.K(cached)
                }
                val onClick = cached as () -> Unit
                composer.J()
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
                composer.J()
            } else {
                composer.T(-1002772316)
                composer.T(-1002768502)
                val invalid = composer.l(viewModel)
                val vm = viewModel
                var cached = composer.f()
                if (invalid || cached == m_2.a.a()) {
                    cached = { selectListView(vm) }
                    composer.K(cached)
                }
                val onClick = cached as () -> Unit
                composer.J()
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
                composer.J()
            }
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.B()
        }
    }

}
