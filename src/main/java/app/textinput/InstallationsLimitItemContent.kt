package app.textinput

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.share.DensityUtils

internal object InstallationsLimitItemContent : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    177961640,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.common.popup.ComposableSingletons\$InstallationsLimitExceededPopupKt.lambda-1.<anonymous> (InstallationsLimitExceededPopup.kt:66)"
                )
            }

            val modifier = androidx.compose.foundation.layout.q_2.i(
                androidx.compose.foundation.layout.t_2.h(
                    Modifier,
                    0.0f,
                    1,
                    null
                ),
                DensityUtils.spacing(2, composer, 6)
            )
            val alignment = e0.c_2.a
            val measurePolicy = androidx.compose.foundation.layout.f_2.h(alignment.o(), false)
            val compositeKeyHash = R.k_2.a(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = androidx.compose.ui.c_2.f(composer, modifier)
            val factory = ComposeUiNode.Constructor
            if (composer.applier == null) {
                R.k_2.c()
            }

            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }

            val updater = R.L1_2.a(composer)
            R.L1_2.c(updater, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            R.L1_2.c(updater, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                updater.updateRememberedValue(compositeKeyHash)
                updater.apply(compositeKeyHash, setCompositeKeyHash)
            }

            R.L1_2.c(updater, materializedModifier, ComposeUiNode.SetModifier)
            M.x0_2.b(
                androidx.compose.foundation.layout.h_2.a.f(
                    Modifier,
                    alignment.e()
                ),
                0L,
                0.0f,
                0L,
                0,
                composer,
                0,
                30
            )
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
