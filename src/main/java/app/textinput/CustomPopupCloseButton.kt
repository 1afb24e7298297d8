package app.textinput

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import lookup.ui.common.TopAppBarComponents

internal class CustomPopupCloseButton(
    private val onClose: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2059297751,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.common.popup.CustomPopup.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CustomPopup.kt:39)"
                )
            }

            composer.startReplaceGroup(-1154831191)
            val closeChanged = composer.changed(onClose)
            var rememberedClose = composer.rememberedValue()
            if (closeChanged || rememberedClose === Composer.Empty) {
                rememberedClose = { onClose() }
                composer.updateRememberedValue(rememberedClose)
            }
            val onClick = rememberedClose as () -> Unit
            composer.endReplaceGroup()
            TopAppBarComponents.actionButton(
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
                onClick,
                composer,
                6,
                0,
                1022
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
