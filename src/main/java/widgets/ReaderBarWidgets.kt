package widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.common.AppBarIconButton
import de.peltetro.lookup.R

/** A screen's top bar with its title, a back button and the screen's actions. */
@Composable
fun AppTopBar(
    title: String,
    actions: List<@Composable () -> Unit>,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    app.common.AppTopBar(
        titleContent = { androidx.compose.material.Text(title, maxLines = 1, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis) },
        modifier = modifier,
        navigationIcons = listOf { AppBarIconButton(R.drawable.baseline_arrow_back_24, onClick = onNavigateBack) },
        actions = actions,
    )
}

/** The dropdown menu of the reader's bars. */
@Composable
fun CustomDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest, modifier = modifier, content = content)
}

/** An icon button that shows whether it is selected (its menu open) by its tint. */
@Composable
fun SelectableIconButton(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            painterResource(iconRes),
            contentDescription = null,
            tint = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onBackground,
        )
    }
}

/** The shadow a bar casts on the content it borders. */
fun Modifier.barShadow(): Modifier = this.shadow(elevation = 4.dp)

/** The round background behind an icon button while it is selected. */
fun Modifier.selectedIconBackground(): Modifier = composed {
    background(MaterialTheme.colors.primary.copy(alpha = 0.12f), CircleShape)
}
