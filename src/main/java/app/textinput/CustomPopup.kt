package app.textinput

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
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
                restartComposer.startReplaceGroup(1615003453)
                var rememberedDismiss = restartComposer.rememberedValue()
                if (rememberedDismiss === Composer.Empty) {
                    rememberedDismiss = {}
                    restartComposer.updateRememberedValue(rememberedDismiss)
                }
                dismissAction = rememberedDismiss as () -> Unit
                restartComposer.endReplaceGroup()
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
        val properties = DialogProperties(usePlatformDefaultWidth = false)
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
                    Modifier.size(currentSize.width, currentSize.height)
                )
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compositeKeyHash = currentCompositeKeyHash
                val localMap = innerComposer.currentCompositionLocalMap
                val materializedModifier = innerComposer.materialize(modifier)
                val factory = ComposeUiNode.Constructor
                if (innerComposer.applier == null) {
                    invalidApplier()
                }
                innerComposer.startReusableNode()
                if (innerComposer.inserting) {
                    innerComposer.createNode(factory)
                } else {
                    innerComposer.useNode()
                }
                val updater = Updater<ComposeUiNode>(innerComposer)
                updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (innerComposer.inserting || innerComposer.rememberedValue() != compositeKeyHash) {
                    innerComposer.updateRememberedValue(compositeKeyHash)
                    innerComposer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                updater.set(materializedModifier, ComposeUiNode.SetModifier)
                ScreenScaffoldKt.screenScaffold(
                    null,
                    rememberComposableLambda(201764624, true, CustomPopupTitleContent(title, onCloseClick)),
                    false,
                    rememberComposableLambda(-604353943, true, CustomPopupScaffoldContent(content)),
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
        Dialog(
            dismissAction,
            properties,
            rememberComposableLambda(173622394, true, popupContent)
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
                updateChangedFlags(changed or 1),
                defaults
            )
        }
    }
}
