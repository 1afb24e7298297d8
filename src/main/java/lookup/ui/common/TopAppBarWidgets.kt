package lookup.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * A top bar whose buttons are given as factories of button widgets: each entry makes the
 * widget (e.g. a chip of the library's top bar) that is then shown.
 */
@Composable
fun topAppBar(
    title: String,
    startButtons: List<@Composable () -> @Composable () -> Unit>,
    endButtons: List<@Composable () -> @Composable () -> Unit>,
    modifier: Modifier = Modifier,
) {
    // the buttons share the bar's row with the title: the navigation-icon slot holds only one button
    TopAppBar(modifier = modifier, backgroundColor = MaterialTheme.colors.surface, elevation = 0.dp) {
        startButtons.forEach { it()() }
        Text(
            title,
            Modifier.weight(1f).padding(horizontal = 12.dp),
            style = MaterialTheme.typography.h6,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        endButtons.forEach { it()() }
    }
}

/** [ThemedRoundedTextLabel] with the label given as text, optionally shown selected. */
@Composable
fun ThemedRoundedTextLabel(
    text: String,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
) = ThemedRoundedTextLabel(label = text, modifier = modifier, selected = isSelected)

/** [ScreenScaffold] with the top bar given as [topContent]. */
@Composable
fun ScreenScaffold(
    topContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit,
) = ScreenScaffold(modifier = modifier, topBar = topContent, content = content)

/** [DeleteDropdown] whose entry shows no icon when [icon] is null. */
@Composable
fun DeleteDropdown(
    expanded: Boolean,
    offset: androidx.compose.ui.unit.DpOffset,
    text: String,
    icon: androidx.compose.ui.graphics.painter.Painter?,
    onDismiss: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    Dropdown(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = Modifier.background(MaterialTheme.colors.onBackground),
        offset = offset,
    ) {
        DropdownItem(
            text = text,
            icon = icon,
            onClick = {
                onDeleteClick()
                onDismiss()
            },
        )
    }
}

