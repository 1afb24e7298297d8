package app.reader2

import R.m_2
import R.p_2
import R.v0_2
import R.v1_2
import Z.c_2
import app.media.LoadPhase
import app.media.MediaLibraryState
import app.media.MediaLibraryViewModel
import lookup.ui.common.TopAppBarComponents

internal class InfoButtonHost(
    private val viewModel: MediaLibraryViewModel,
) : (m_2, Int) -> Unit {

    override fun invoke(
        composer: m_2,
        changed: Int
    ) {
        RenderInfoButton(composer, changed)
    }


    fun RenderInfoButton(
        composer: m_2,
        changed: Int
    ) {
        if (!((changed and 3) == 2 && composer.t())) {
            if (p_2.H()) {
                p_2.Q(
                    -2142496931,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:179)"
                )
            }
            val loadPhase = (v1_2.b(viewModel.state, null, composer, 0, 1).getValue_2() as MediaLibraryState).treeState
            if (loadPhase is LoadPhase.Selected) {
                composer.T(-1002719639)
                var cached = composer.f()
                if (cached == m_2.a.a()) {
                    cached = v1_2.i(false, null, 2, null)
                    composer.K(cached)
                }
                val expanded = cached as v0_2<Boolean>
                composer.J()
                TopAppBarComponents.InfoButtonWithDropDownPopup(
                    expanded,
                    c_2.e(
                        1164369641,
                        true,
                        InfoPopupContent(loadPhase),
                        composer,
                        54
                    ),
                    composer,
                    54
                )
            }
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.B()
        }
    }

}
