package app.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.peltetro.lookup.R

/** A screen's top bar: navigation icons at the start, the title content, action icons at the end. */
@Composable
fun AppTopBar(
    titleContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcons: List<@Composable () -> Unit> = emptyList(),
    actions: List<@Composable () -> Unit> = emptyList(),
) {
    TopAppBar(
        title = titleContent,
        modifier = modifier,
        navigationIcon = if (navigationIcons.isEmpty()) null else {
            { Row { navigationIcons.forEach { it() } } }
        },
        actions = { actions.forEach { it() } },
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 0.dp,
    )
}

/** A top bar with a title and a back button. */
@Composable
fun AppTopBar(title: String, onBackClick: () -> Unit, modifier: Modifier = Modifier) {
    AppTopBar(
        titleContent = { Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
        navigationIcons = listOf { AppBarIconButton(R.drawable.baseline_arrow_back_24, onClick = onBackClick) },
    )
}

/** An icon button of a top bar. */
@Composable
fun AppBarIconButton(@DrawableRes iconRes: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(painterResource(iconRes), contentDescription = null, tint = MaterialTheme.colors.onSurface)
    }
}

/** A screen's top bar with [title] and, when [onNavigateBack] is set, a back button. */
@Composable
fun topAppBar(title: String, onNavigateBack: (() -> Unit)?) =
    components.TopAppBar(title = title, onNavigateBack = onNavigateBack)
