package app.versions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import lookup.ui.common.TopAppBarComponents

class VersionsScreenButtonLambda(
    private val menuExpanded: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        renderContent(composer, changed)
    }

    private fun renderContent(composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1248457548,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.main.library.versions_list.DocumentVersionsScreen.<anonymous>.<anonymous> (DocumentVersionsListScreen.kt:77)"
                )
            }
            composer.startReplaceGroup(967635881)
            val expanded = menuExpanded
            var onClick: Any? = composer.rememberedValue()
            if (onClick == Composer.Empty) {
                val callback = {
                    showDocumentVersions(expanded)
                }
                composer.updateRememberedValue(callback)
                onClick = callback
            }
            composer.endReplaceGroup()
            TopAppBarComponents.actionButton(
                (2131230998).toInt(),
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
                6,
                1022
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    private fun showDocumentVersions(expanded: MutableState<Boolean>) {
        setMenuExpanded(expanded, true)
    }
}
