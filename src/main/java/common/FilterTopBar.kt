package common

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import lookup.ui.common.TopAppBarComponents

/** Top bar of a filter screen: [title], the [navActions] before it and the [menuActions] after it. */
@Composable
fun TopBar(
    title: String,
    navActions: List<@Composable () -> Unit>,
    menuActions: List<@Composable () -> Unit>,
) = TopAppBarComponents.TopBar(title = title, leadingIcons = navActions, trailingIcons = menuActions)

/** Icon button of a top bar. */
@Composable
fun ActionIcon(@DrawableRes iconRes: Int, onClick: () -> Unit) = TopAppBarComponents.actionButton(iconRes, onClick = onClick)

/** Text button of a top bar. */
@Composable
fun ActionText(text: String, onClick: () -> Unit) = TopAppBarComponents.actionTextButton(text, onClick)

/** Top bar of a sheet: [title] after the [navigationIcon] buttons. */
@Composable
fun TopBar(
    title: String,
    navigationIcon: List<@Composable () -> Unit>,
) = TopAppBarComponents.TopBar(title = title, leadingIcons = navigationIcon)

/** Icon button of a top bar showing [iconId]. */
@Composable
fun TopBarIcon(@DrawableRes iconId: Int, onClick: () -> Unit) = TopAppBarComponents.TopBarIcon(iconRes = iconId, onClick = onClick)
