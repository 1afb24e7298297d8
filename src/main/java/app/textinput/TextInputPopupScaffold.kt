package app.textinput

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.input.TextFieldValue
import components.Buttons
import app.share.DensityUtils

internal class TextInputPopupScaffold(
    private val onSubmit: (String) -> Unit,
    private val inputText: String,
    private val maxLength: Int?,
    private val textState: MutableState<TextFieldValue>,
    private val showError: Boolean,
    private val errorMessage: String?,
    private val placeholderRes: Int?,
    private val isInputValid: (String) -> Boolean
) : (x.f_2, Composer, Int) -> Unit {
    override fun invoke(scope: x.f_2, composer: Composer, changed: Int) {
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -890323153,
                    changed,
                    -1,
                    "de.peltetro.lookup.ui.common.popup.TextInputPopup.<anonymous>.<anonymous>.<anonymous> (TextInputPopup.kt:86)"
                )
            }

            // Column node with the text field and the optional action button
            val modifier = androidx.compose.foundation.layout.t_2.f(Modifier, 0.0f, 1, null)
            val horizontalAlignment = e0.c_2.a.g()
            val measurePolicy = x.j_2.a(x.c_2.a.f(), horizontalAlignment, composer, 48)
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
            val columnScope = x.n_2.a

            composer.T(-1587566488)
            var rememberedFocus = composer.rememberedValue()
            if (rememberedFocus === Composer.Empty) {
                rememberedFocus = FocusRequester()
                composer.updateRememberedValue(rememberedFocus)
            }
            val focusRequester = rememberedFocus as FocusRequester
            composer.J()

            val scrollState = androidx.compose.foundation.m_2.c(0, composer, 0, 1)
            val focusingModifier = androidx.compose.ui.focus.o_2.a(
                androidx.compose.foundation.m_2.f(
                    androidx.compose.foundation.layout.q_2.j(
                        x.l_2.a(
                            columnScope,
                            androidx.compose.foundation.layout.t_2.h(Modifier, 0.0f, 1, null),
                            1.0f,
                            false,
                            2,
                            null
                        ),
                        G0.f_2.b(2131166060, composer, 6),
                        G0.f_2.b(2131166058, composer, 6)
                    ),
                    scrollState,
                    false,
                    null,
                    false,
                    14,
                    null
                ),
                focusRequester
            )
            val value = readTextState(textState)

            composer.T(-1587531538)
            val submitChanged = composer.changed(onSubmit) or composer.changed(inputText)
            var rememberedDone = composer.rememberedValue()
            if (submitChanged || rememberedDone === Composer.Empty) {
                rememberedDone = { _: F.w_2 -> onSubmit(inputText) }
                composer.updateRememberedValue(rememberedDone)
            }
            val onDone = rememberedDone as (F.w_2) -> Unit
            composer.J()

            val keyboardActions = F.x_2(onDone, null, null, null, null, null, 62)
            val colors = M.k0_2.a
            val stableFlags = M.k0_2.b
            val textColor = colors.a(composer, stableFlags).e()
            val fontSize = DensityUtils.textUnitResource(2131166074, composer, 6)
            val lineHeightBase = DensityUtils.textUnitResource(2131166074, composer, 6)
            X0.y_2.b(lineHeightBase)
            val lineHeight = X0.y_2.g(X0.x_2.f(lineHeightBase), X0.x_2.h(lineHeightBase) * 1.6666666f)
            val textStyle = K0.P_2(
                textColor,
                fontSize,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                lineHeight,
                null,
                null,
                null,
                0,
                0,
                null,
                16646140
            )
            val cursorColor = colors.a(composer, stableFlags).e()
            val cursorBrush = l0.m2_2(cursorColor)

            composer.T(-1587542306)
            val valueChanged = composer.changed(maxLength) or composer.changed(textState)
            var rememberedValueChange = composer.rememberedValue()
            if (valueChanged || rememberedValueChange === Composer.Empty) {
                rememberedValueChange = { newValue: TextFieldValue ->
                    // Input beyond maxLength is dropped
                    if (maxLength == null || newValue.text.length <= maxLength) {
                        writeTextState(textState, newValue)
                    }
                }
                composer.updateRememberedValue(rememberedValueChange)
            }
            val onValueChange = rememberedValueChange as (TextFieldValue) -> Unit
            composer.J()

            val decoration = Z.c_2.e(
                -1926935454,
                true,
                PlaceholderDecoration(placeholderRes, textState),
                composer,
                54
            )
            F.c_2.a(
                value,
                onValueChange,
                focusingModifier,
                false,
                false,
                textStyle,
                null,
                keyboardActions,
                showError,
                0,
                0,
                null,
                null,
                null,
                cursorBrush,
                decoration,
                composer,
                0,
                196608,
                15960
            )

            val viewTreeObserver = composer.consume(LocalView).viewTreeObserver
            composer.T(-1587492288)
            var rememberedListener = composer.rememberedValue()
            if (rememberedListener === Composer.Empty) {
                // Focus the text field again once the window regains focus
                rememberedListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                    if (hasFocus) {
                        focusRequester.f()
                    }
                }
                composer.updateRememberedValue(rememberedListener)
            }
            val listener = rememberedListener as ViewTreeObserver.OnWindowFocusChangeListener
            composer.J()
            viewTreeObserver.addOnWindowFocusChangeListener(listener)

            composer.T(-1587487829)
            if (errorMessage != null) {
                val errorModifier = androidx.compose.foundation.layout.q_2.m(
                    androidx.compose.foundation.layout.t_2.y(Modifier, null, false, 3, null),
                    0.0f,
                    0.0f,
                    0.0f,
                    G0.f_2.b(2131166060, composer, 6),
                    7,
                    null
                )
                val isValid = isInputValid(readTextState(textState).text)
                composer.T(-2121575067)
                val actionChanged = composer.changed(onSubmit) or composer.changed(inputText)
                var rememberedAction = composer.rememberedValue()
                if (actionChanged || rememberedAction === Composer.Empty) {
                    rememberedAction = { onSubmit(inputText) }
                    composer.updateRememberedValue(rememberedAction)
                }
                val onClick = rememberedAction as () -> Unit
                composer.J()
                Buttons.labeledButton(errorModifier, errorMessage, isValid, 0L, onClick, composer, 0, 8)
            }
            composer.J()
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
