package app.menu

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A text row of a drop-down menu, in [color]. */
@Composable
fun DropdownItem(text: String, color: Color, onClick: () -> Unit, modifier: Modifier = Modifier) =
    lookup.ui.common.DropdownItem(modifier = modifier, text = text, color = color, onClick = onClick)
