package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Top bar of a popup: [title] and the [actions] after it. */
@Composable
fun TopBar(
    title: String,
    actions: List<@Composable () -> Unit> = emptyList(),
    backgroundColor: Color? = null,
    modifier: Modifier = Modifier,
) = lookup.ui.common.topAppBar(title = title, modifier = modifier, actions = actions, backgroundColor = backgroundColor)

/** Icon button of a popup's top bar. */
@Composable
fun TopBarAction(iconRes: Int, onClick: () -> Unit, modifier: Modifier = Modifier) =
    lookup.ui.common.actionButton(iconRes, modifier = modifier, onClick = onClick)

/** Rounded surface of a popup. */
@Composable
fun Modifier.popupSurface(): Modifier =
    clip(RoundedCornerShape(12.dp)).background(MaterialTheme.colors.surface)

/** Slider colours of the app (primary thumb and track). */
@Composable
fun appSliderColors(): SliderColors = SliderDefaults.colors(
    thumbColor = MaterialTheme.colors.primary,
    activeTrackColor = MaterialTheme.colors.primary,
    inactiveTrackColor = MaterialTheme.colors.primary.copy(alpha = 0.24f),
)
