package app.textinput

import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.materialize
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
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
) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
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
            val modifier = Modifier.fillMaxSize()
            val horizontalAlignment = Alignment.CenterHorizontally
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, horizontalAlignment)
            val compositeKeyHash = currentCompositeKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materialize(modifier)
            val factory = ComposeUiNode.Constructor
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            updater.set(materializedModifier, ComposeUiNode.SetModifier)
            val columnScope = ColumnScopeInstance

            composer.startReplaceGroup(-1587566488)
            var rememberedFocus = composer.rememberedValue()
            if (rememberedFocus === Composer.Empty) {
                rememberedFocus = FocusRequester()
                composer.updateRememberedValue(rememberedFocus)
            }
            val focusRequester = rememberedFocus as FocusRequester
            composer.endReplaceGroup()

            val scrollState = rememberScrollState()
            val focusingModifier = with(columnScope) {
                Modifier.fillMaxWidth().weight(
                    1.0f
                )
            }.padding(
                dimensionResource(2131166060),
                dimensionResource(2131166058)
            ).verticalScroll(
                scrollState
            ).focusRequester(
                focusRequester
            )
            val value = readTextState(textState)

            composer.startReplaceGroup(-1587531538)
            val submitChanged = composer.changed(onSubmit) or composer.changed(inputText)
            var rememberedDone = composer.rememberedValue()
            if (submitChanged || rememberedDone === Composer.Empty) {
                rememberedDone = { _: KeyboardActionScope -> onSubmit(inputText) }
                composer.updateRememberedValue(rememberedDone)
            }
            val onDone = rememberedDone as (KeyboardActionScope) -> Unit
            composer.endReplaceGroup()

            val keyboardActions = KeyboardActions(onDone = onDone)
            val textColor = MaterialTheme.colors.onBackground
            val fontSize = DensityUtils.textUnitResource(2131166074, composer, 6)
            val lineHeightBase = DensityUtils.textUnitResource(2131166074, composer, 6)
            val lineHeight = lineHeightBase * 1.6666666f
            val textStyle = TextStyle(
                color = textColor,
                fontSize = fontSize,
                lineHeight = lineHeight
            )
            val cursorColor = MaterialTheme.colors.onBackground
            val cursorBrush = SolidColor(cursorColor)

            composer.startReplaceGroup(-1587542306)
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
            composer.endReplaceGroup()

            val decoration = rememberComposableLambda(
                -1926935454,
                true,
                PlaceholderDecoration(placeholderRes, textState)
            )
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = focusingModifier,
                textStyle = textStyle,
                keyboardActions = keyboardActions,
                singleLine = showError,
                cursorBrush = cursorBrush,
                decorationBox = decoration
            )

            val viewTreeObserver = composer.consume(LocalView).viewTreeObserver
            composer.startReplaceGroup(-1587492288)
            var rememberedListener = composer.rememberedValue()
            if (rememberedListener === Composer.Empty) {
                // Focus the text field again once the window regains focus
                rememberedListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                    if (hasFocus) {
                        focusRequester.requestFocus()
                    }
                }
                composer.updateRememberedValue(rememberedListener)
            }
            val listener = rememberedListener as ViewTreeObserver.OnWindowFocusChangeListener
            composer.endReplaceGroup()
            viewTreeObserver.addOnWindowFocusChangeListener(listener)

            composer.startReplaceGroup(-1587487829)
            if (errorMessage != null) {
                val errorModifier = Modifier.wrapContentSize().padding(
                    bottom = dimensionResource(2131166060)
                )
                val isValid = isInputValid(readTextState(textState).text)
                composer.startReplaceGroup(-2121575067)
                val actionChanged = composer.changed(onSubmit) or composer.changed(inputText)
                var rememberedAction = composer.rememberedValue()
                if (actionChanged || rememberedAction === Composer.Empty) {
                    rememberedAction = { onSubmit(inputText) }
                    composer.updateRememberedValue(rememberedAction)
                }
                val onClick = rememberedAction as () -> Unit
                composer.endReplaceGroup()
                Buttons.labeledButton(errorModifier, errorMessage, isValid, 0L, onClick, composer, 0, 8)
            }
            composer.endReplaceGroup()
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
