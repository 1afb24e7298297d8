package app.textinput

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CustomPopupScaffoldContent(
    private val content: (Composer, Int) -> Unit
) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -604353943,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.common.popup.CustomPopup.<anonymous>.<anonymous>.<anonymous> (CustomPopup.kt:45)"
                )
            }

            content(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
