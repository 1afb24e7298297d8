package app.reader2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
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
            val loadPhase = (viewModel.state.collectAsState().value as MediaLibraryState).treeState
            if (loadPhase is LoadPhase.Selected) {
                composer.startReplaceGroup(-1002719639)
                var cached = composer.rememberedValue()
                if (cached == Composer.Empty) {
                    cached = mutableStateOf(false)
                    composer.updateRememberedValue(cached)
                }
                val expanded = cached as MutableState<Boolean>
                composer.endReplaceGroup()
                TopAppBarComponents.InfoButtonWithDropDownPopup(
                    expanded,
                    rememberComposableLambda(
                        1164369641,
                        true,
                        InfoPopupContent(loadPhase)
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
