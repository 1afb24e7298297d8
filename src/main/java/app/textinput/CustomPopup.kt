package app.textinput

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import lookup.ui.common.ScreenScaffoldKt
import lookup.ui.common.ShadowKt
import app.share.Dialogs

fun CustomPopup(
    title: String,
    onCloseClick: () -> Unit,
    onDismiss: (() -> Unit)?,
    size: Long,
    content: (Composer, Int) -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    var popupSize = size
    var dirty = changed
    val restartComposer = composer.startRestartGroup(-1904331549)
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (restartComposer.changed(title)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onCloseClick)) 32 else 16)
    }
    val dismissDefault = defaults and 4
    var dismissAction = onDismiss
    if (dismissDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onDismiss)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        val sizeFlag: Int
        if ((defaults and 8) == 0 && restartComposer.changed(size)) {
            sizeFlag = 2048
        } else {
            sizeFlag = 1024
        }
        dirty = dirty or sizeFlag
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(content)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        restartComposer.startDefaults()
        if ((changed and 1) != 0 && !restartComposer.defaultsInvalid) {
            restartComposer.skipToGroupEnd()
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            if (dismissDefault != 0) {
                restartComposer.T(1615003453)
                var rememberedDismiss = restartComposer.rememberedValue()
                if (rememberedDismiss === Composer.Empty) {
                    rememberedDismiss = {}
                    restartComposer.updateRememberedValue(rememberedDismiss)
                }
                dismissAction = rememberedDismiss as () -> Unit
                restartComposer.J()
            }
            if ((defaults and 8) != 0) {
                popupSize = Dialogs.popupSize(restartComposer, 6)
                dirty = dirty and 0x1c00.inv()
            }
        }
        val currentSize = popupSize
        restartComposer.endDefaults()
        if (isTraceInProgress()) {
            traceEventStart(-1904331549, dirty, -1, "de.peltetro.lookup.ui.common.popup.CustomPopup (CustomPopup.kt:24)")
        }
        val properties = androidx.compose.ui.window.j_2(false, false, false, 3)
        val popupContent = object : (Composer, Int) -> Unit {
            override fun invoke(innerComposer: Composer, innerChanged: Int) {
                if ((innerChanged and 3) == 2 && innerComposer.skipping) {
                    innerComposer.skipToGroupEnd()
                    return
                }
                if (isTraceInProgress()) {
                    traceEventStart(
                        173622394,
                        innerChanged,
                        -1,
                        "de.peltetro.lookup.ui.common.popup.CustomPopup.<anonymous> (CustomPopup.kt:29)"
                    )
                }
                val modifier = ShadowKt.provideContentShadow(
                    androidx.compose.foundation.layout.t_2.p(Modifier, X0.l_2.h(currentSize), X0.l_2.g(currentSize))
                )
                val measurePolicy = androidx.compose.foundation.layout.f_2.h(e0.c_2.a.o(), false)
                val compositeKeyHash = R.k_2.a(innerComposer, 0)
                val localMap = innerComposer.currentCompositionLocalMap
                val materializedModifier = androidx.compose.ui.c_2.f(innerComposer, modifier)
                val factory = ComposeUiNode.Constructor
                if (innerComposer.applier == null) {
                    R.k_2.c()
                }
                innerComposer.startReusableNode()
                if (innerComposer.inserting) {
                    innerComposer.createNode(factory)
                } else {
                    innerComposer.useNode()
                }
                val updater = R.L1_2.a(innerComposer)
                R.L1_2.c(updater, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                R.L1_2.c(updater, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                    updater.updateRememberedValue(compositeKeyHash)
                    updater.apply(compositeKeyHash, setCompositeKeyHash)
                }
                R.L1_2.c(updater, materializedModifier, ComposeUiNode.SetModifier)
                ScreenScaffoldKt.screenScaffold(
                    null,
                    Z.c_2.e(201764624, true, CustomPopupTitleContent(title, onCloseClick), innerComposer, 54),
                    false,
                    Z.c_2.e(-604353943, true, CustomPopupScaffoldContent(content), innerComposer, 54),
                    innerComposer,
                    3120,
                    5
                )
                innerComposer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
        popupSize = currentSize
        androidx.compose.ui.window.b_2.a(
            dismissAction,
            properties,
            Z.c_2.e(173622394, true, popupContent, restartComposer, 54),
            restartComposer,
            ((dirty shr 6) and 0xe) or 0x1b0,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        val finalDismiss = dismissAction
        val finalSize = popupSize
        scope.updateScope { nextComposer: Composer, _: Int ->
            CustomPopup(
                title,
                onCloseClick,
                finalDismiss,
                finalSize,
                content,
                nextComposer,
                R.R0_2.a(changed or 1),
                defaults
            )
        }
    }
}
