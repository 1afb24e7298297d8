package app.textinput

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color
import lookup.ui.common.TopAppBarComponents

internal class CustomPopupTitleContent(
    private val title: String,
    private val onCloseClick: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    201764624,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.common.popup.CustomPopup.<anonymous>.<anonymous>.<anonymous> (CustomPopup.kt:36)"
                )
            }

            TopAppBarComponents.topAppBar(
                null,
                title,
                null,
                null,
                listOf(
                    rememberComposableLambda(
                        -2059297751,
                        true,
                        CustomPopupCloseButton(onCloseClick)
                    )
                ),
                null,
                Color.Transparent,
                composer,
                1597440,
                45
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
