package app.annotations.detail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import lookup.ui.common.TopAppBarComponents
import lookup.ui.common.ScreenScaffold as Scaffold

/** [Scaffold] whose top bar is [topAppBar]. */
@Composable
fun ScreenScaffold(
    modifier: Modifier,
    topAppBar: @Composable () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) = Scaffold(modifier = modifier, topBar = topAppBar, content = content)

/** Top bar icon button showing [iconRes] that runs [action]. */
@Composable
fun TopAppBarComponents.actionButton(@DrawableRes iconRes: Int, action: () -> Unit) =
    actionButton(iconRes, onClick = action)

/** Top bar icon button showing [drawableRes] that runs [onClick]. */
@Composable
fun TopAppBarComponents.actionButton(@DrawableRes drawableRes: Int, onClick: () -> Unit, modifier: Modifier = Modifier) =
    actionButton(iconRes = drawableRes, modifier = modifier, onClick = onClick)
