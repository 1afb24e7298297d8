package components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import lookup.ui.common.actionButton

/** A screen's top bar: [title], a back button running [onNavigateBack], and [actions] at the end. */
@Composable
fun TopAppBar(
    title: String,
    actions: List<@Composable () -> Unit> = emptyList(),
    onNavigateBack: (() -> Unit)? = null,
) = lookup.ui.common.topAppBar(title = title, onNavigationClick = onNavigateBack, actions = actions)

/** An icon button of a top bar. */
@Composable
fun TopBarIcon(@DrawableRes iconId: Int, onClick: () -> Unit) = actionButton(iconRes = iconId, onClick = onClick)
