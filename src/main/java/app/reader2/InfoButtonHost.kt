package app.reader2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import R.v1_2
import Z.c_2
import app.media.LoadPhase
import app.media.MediaLibraryState
import app.media.MediaLibraryViewModel
import lookup.ui.common.TopAppBarComponents

internal class InfoButtonHost(
    private val viewModel: MediaLibraryViewModel,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        RenderInfoButton(composer, changed)
    }


    fun RenderInfoButton(
        composer: Composer,
        changed: Int
    ) {
        if (!((changed and 3) == 2 && composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2142496931,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.reader.content.ContentScreen.<anonymous>.<anonymous>.<anonymous> (ContentScreen.kt:179)"
                )
            }
            val loadPhase = (v1_2.b(viewModel.state, null, composer, 0, 1).getValue_2() as MediaLibraryState).treeState
            if (loadPhase is LoadPhase.Selected) {
                composer.startReplaceGroup(-1002719639)
                var cached = composer.rememberedValue()
                if (cached == Composer.Empty) {
                    cached = v1_2.i(false, null, 2, null)
                    composer.updateRememberedValue(cached)
                }
                val expanded = cached as MutableState<Boolean>
                composer.endReplaceGroup()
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
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
