package common

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import lookup.ui.common.dialogBackground as popupBackground

/** The parts of lookup.ui.common that the picker popup (app.textinput.PickerPopup) names from here. */

@Composable
fun ListItemCheckbox(modifier: Modifier, title: CharSequence, checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    lookup.ui.common.ListItemCheckbox(modifier = modifier, title = title, checked = checked, onCheckedChange = onCheckedChange)

@Composable
fun actionButton(@DrawableRes iconRes: Int, onClick: () -> Unit) = lookup.ui.common.actionButton(iconRes, onClick = onClick)

fun Modifier.dialogBackground(): Modifier = popupBackground()

/** A popup's top bar: [startButtons] before the [title], [endButtons] after it. */
@Composable
fun topAppBar(
    title: String,
    startButtons: List<@Composable () -> Unit>,
    endButtons: List<@Composable () -> Unit>,
    backgroundColor: Color?,
) = lookup.ui.common.topAppBar(title = title, startButtons = startButtons, actions = endButtons, backgroundColor = backgroundColor)
