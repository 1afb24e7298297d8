package app.textinput

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.share.DensityUtils

internal object InstallationsLimitFooterContent : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2022006660,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.common.popup.ComposableSingletons\$InstallationsLimitExceededPopupKt.lambda-2.<anonymous> (InstallationsLimitExceededPopup.kt:100)"
                )
            }

            Spacer(
                Modifier.height(
                    DensityUtils.spacing(3, composer, 6)
                )
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
