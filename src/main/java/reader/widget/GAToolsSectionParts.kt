package reader.widget

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.editor.BrushProperty
import app.editor.EditMode
import app.editor.TextProperty
import app.model2.Annotation2
import de.peltetro.lookup.R

/** A delete button of the annotation tools: its confirmation title, action, state and badge count. */
class DeleteAction(
    @StringRes val labelId: Int,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val badgeCount: Int? = null,
)

/** The open popup of the brush tool. */
val EditMode.BrushMode.property: BrushProperty get() = popupState

/** The open popup of a selected drawing. */
val EditMode.DrawingSelectionMode.property: BrushProperty get() = popupState

/** The open popup of the text tool. */
val EditMode.TextMode.property: TextProperty get() = popupState

/** The selected drawing. */
val EditMode.DrawingSelectionMode.drawing: Annotation2.GaDrawing get() = drawingGA

/** The selected text box, if any. */
val EditMode.TextMode.annotation: Annotation2.GaText? get() = textGA

/** A tool-bar icon button with an optional badge text. */
@Composable
fun actionButton(
    @DrawableRes iconId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    badgeText: String? = null,
) {
    if (badgeText == null) {
        lookup.ui.common.actionButton(iconRes = iconId, modifier = modifier, selected = selected, enabled = enabled, onClick = onClick)
    } else {
        BadgedBox(badge = { Badge { Text(badgeText) } }, modifier = modifier) {
            lookup.ui.common.actionButton(iconRes = iconId, selected = selected, enabled = enabled, onClick = onClick)
        }
    }
}

/** The gap between two tool-bar buttons. */
@Composable
fun actionButtonSpacer() {
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.padding_small)))
}

/** Keeps the place of a tool-bar button that is not shown. */
@Composable
fun actionButtonPlaceholder() {
    Box(modifier = Modifier.size(48.dp))
}

/** The slider popup under the tools' parameter names. */
@Composable
fun GAPopupSlider(
    title: String,
    value: Int,
    min: Int,
    max: Int,
    onPopupCancel: () -> Unit,
    onChangeProgress: (Int) -> Unit,
) = GAPopupSlider(title = title, onDismissRequest = onPopupCancel, value = value, min = min, max = max, onValueChange = onChangeProgress)

/** The color picker popup under the tools' parameter names; [fade] offers "no color". */
@Composable
fun showColorPicker(
    title: String,
    selectedColor: Int,
    fade: Boolean = false,
    onSelectColor: (Int) -> Unit,
    onCancel: () -> Unit,
) = showColorPicker(title = title, onDismissRequest = onCancel, selectedColor = selectedColor, onColorSelected = onSelectColor, showNoneOption = fade)

/** The tools' delete confirmation: [title] is the question asked, answered yes or cancel. */
@Composable
fun AppConfirmationDialog(
    title: String,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
) = app.ui.dialog.AppConfirmationDialog(title = null, message = title, onConfirm = onPositiveButtonClick, onCancel = onNegativeButtonClick)
