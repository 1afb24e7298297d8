/*
 * Builds the app's flat top bars and their icon buttons. All data ends in one core composable,
 * topAppBar, which takes a title, an optional back action, leading buttons, trailing actions and
 * an optional background colour. The other top-level topAppBar overloads and most
 * TopAppBarComponents members only rename parameters and forward to that core function or to
 * actionButton. The core places the back arrow and the leading buttons together in the navigation
 * slot and the actions after the title. The info button opens a dropdown whose open flag is a
 * MutableState that the caller owns, so both the caller and the menu can read and change it.
 */
package lookup.ui.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.peltetro.lookup.R

@Composable
fun topAppBar(
    title: String,
    modifier: Modifier = Modifier,
    onNavigationClick: (() -> Unit)? = null,
    startButtons: List<@Composable () -> Unit> = emptyList(),
    actions: List<@Composable () -> Unit> = emptyList(),
    backgroundColor: Color? = null,
) {
    // The navigation slot is passed as null when there is neither a back action nor a leading
    // button, so TopAppBar reserves no leading space. Otherwise everything goes in one Row because
    // the slot takes a single composable. For example, a null click with two start buttons gives a
    // Row with only those two buttons.
    val leading: (@Composable () -> Unit)? = if (onNavigationClick == null && startButtons.isEmpty()) null else {
        {
            Row {
                // The back arrow always comes first, before the leading buttons in their list
                // order.
                if (onNavigationClick != null) actionButton(R.drawable.baseline_arrow_back_24, onClick = onNavigationClick)
                startButtons.forEach { it() }
            }
        }
    }
    // The title stays on one ellipsised line. A null background falls back to the theme's surface
    // colour, and the zero elevation keeps the bar flat.
    TopAppBar(
        title = { Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
        navigationIcon = leading,
        actions = { actions.forEach { it() } },
        backgroundColor = backgroundColor ?: MaterialTheme.colors.surface,
        elevation = 0.dp,
    )
}

@Composable
fun actionButton(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // A selected icon is tinted with the primary colour and any other with onSurface. When
    // disabled, the chosen colour drops to 38% alpha, so a selected, disabled button shows primary
    // at 0.38.
    val color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Icon(painterResource(iconRes), contentDescription = null, tint = if (enabled) color else color.copy(alpha = 0.38f))
    }
}

/**
 * These members map the parameter names that call sites use onto the top-level functions. Each
 * topAppBar, TopBar, actionButton and icon-button member draws nothing of its own.
 */
object TopAppBarComponents {

    /** A top bar with a back button (when [navigationIcon] is given) and [actions]. */
    @Composable
    fun topAppBar(
        title: String,
        navigationIcon: (() -> Unit)?,
        actions: List<@Composable () -> Unit>,
    ) = lookup.ui.common.topAppBar(title, onNavigationClick = navigationIcon, actions = actions)

    @Composable
    fun topAppBar(
        title: String,
        modifier: Modifier = Modifier,
        onNavigationClick: (() -> Unit)? = null,
        actions: List<@Composable () -> Unit> = emptyList(),
    ) = lookup.ui.common.topAppBar(title, modifier, onNavigationClick, actions = actions)

    /**
     * onBackClick becomes the core's navigation click, so null means no back arrow.
     */
    @Composable
    fun topAppBar(
        title: String,
        onBackClick: (() -> Unit)?,
        modifier: Modifier = Modifier,
        actions: List<@Composable () -> Unit> = emptyList(),
    ) = lookup.ui.common.topAppBar(title, modifier, onBackClick, actions = actions)

    /**
     * A null backgroundColor still ends as the surface colour through the core function's
     * fallback.
     */
    @Composable
    fun topAppBar(
        title: String,
        actions: List<@Composable () -> Unit>,
        backgroundColor: Color?,
        onNavigationClick: (() -> Unit)? = null,
    ) = lookup.ui.common.topAppBar(title, onNavigationClick = onNavigationClick, actions = actions, backgroundColor = backgroundColor)

    @Composable
    fun topAppBar(
        title: String,
        onNavigation: (() -> Unit)?,
        actions: List<@Composable () -> Unit>,
        modifier: Modifier = Modifier,
    ) = lookup.ui.common.topAppBar(title, modifier, onNavigation, actions = actions)

    /**
     * The leading icons become start buttons. Without a navigation click no arrow precedes them,
     * and colors is used only as the background.
     */
    @Composable
    fun TopBar(
        title: String,
        leadingIcons: List<@Composable () -> Unit> = emptyList(),
        trailingIcons: List<@Composable () -> Unit> = emptyList(),
        colors: Color? = null,
    ) = lookup.ui.common.topAppBar(title, startButtons = leadingIcons, actions = trailingIcons, backgroundColor = colors)

    @Composable
    fun actionButton(
        @DrawableRes iconRes: Int,
        modifier: Modifier = Modifier,
        selected: Boolean = false,
        enabled: Boolean = true,
        onClick: () -> Unit,
    ) = lookup.ui.common.actionButton(iconRes, modifier, selected, enabled, onClick)

    @Composable
    fun TopBarIconButton(
        @DrawableRes iconRes: Int,
        modifier: Modifier = Modifier,
        selected: Boolean = false,
        onClick: () -> Unit,
    ) = lookup.ui.common.actionButton(iconRes, modifier, selected, onClick = onClick)

    /**
     * highlighted only switches the tint to the primary colour; the button stays enabled.
     */
    @Composable
    fun TopBarIconButton(
        @DrawableRes iconRes: Int,
        highlighted: Boolean,
        onClick: () -> Unit,
    ) = lookup.ui.common.actionButton(iconRes, selected = highlighted, onClick = onClick)

    /**
     * isEnabled only dims the icon and blocks clicks; the button is never shown as selected.
     */
    @Composable
    fun TopBarIcon(@DrawableRes iconRes: Int, isEnabled: Boolean = true, onClick: () -> Unit) =
        lookup.ui.common.actionButton(iconRes, enabled = isEnabled, onClick = onClick)

    @Composable
    fun actionTextButton(text: String, onClick: () -> Unit) {
        // A text-only action whose label is drawn in the theme's primary colour.
        TextButton(onClick = onClick) { Text(text, color = MaterialTheme.colors.primary) }
    }

    /**
     * The Box anchors the menu to the info icon. Tapping the icon sets expanded to true, and a
     * dismissal sets it to false. The menu shows only while the caller's state is true, so the
     * caller can also close it from its own content.
     */
    @Composable
    fun InfoButtonWithDropDownPopup(expanded: MutableState<Boolean>, content: @Composable ColumnScope.() -> Unit) {
        Box {
            lookup.ui.common.actionButton(R.drawable.ic_info) { expanded.value = true }
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }, content = content)
        }
    }
}

/** [topAppBar] whose back arrow calls [onBack]; no arrow when null. */
@Composable
fun topAppBar(
    title: String,
    onBack: (() -> Unit)?,
    modifier: Modifier = Modifier,
    startButtons: List<@Composable () -> Unit> = emptyList(),
    actions: List<@Composable () -> Unit> = emptyList(),
) = topAppBar(title, modifier, onNavigationClick = onBack, startButtons = startButtons, actions = actions)

/**
 * When isBackEnabled is false, takeIf yields null, so the bar shows no arrow even if a click
 * handler is given. For example, onBackClick = {…} with isBackEnabled = false and no actions
 * leaves the navigation slot empty.
 */
@Composable
fun topAppBar(
    title: String,
    onBackClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    actions: List<@Composable () -> Unit> = emptyList(),
    isBackEnabled: Boolean = true,
) = topAppBar(title, modifier, onNavigationClick = onBackClick?.takeIf { isBackEnabled }, actions = actions)

@Composable
fun topAppBar(
    title: String,
    onNavigateUp: (() -> Unit)?,
    modifier: Modifier = Modifier,
    actions: List<@Composable () -> Unit> = emptyList(),
    startButtons: List<@Composable () -> Unit> = emptyList(),
    onSupportClick: (() -> Unit)? = null,
) = topAppBar(title, modifier, onNavigationClick = onNavigateUp, startButtons = startButtons, actions = actions)

/**
 * onNavigateBack is passed as the core's navigation click, with no leading buttons and the default
 * background.
 */
@Composable
fun topAppBar(
    title: String,
    onNavigateBack: (() -> Unit)?,
    modifier: Modifier = Modifier,
    actions: List<@Composable () -> Unit> = emptyList(),
) = topAppBar(title, modifier, onNavigationClick = onNavigateBack, actions = actions)

/** [topAppBar] whose back arrow runs [navigationIcon]. */
@Composable
fun topAppBar(
    title: String,
    navigationIcon: (() -> Unit)?,
    modifier: Modifier = Modifier,
    actions: List<@Composable () -> Unit> = emptyList(),
    backgroundColor: Color? = null,
) = topAppBar(title, modifier, onNavigationClick = navigationIcon, actions = actions, backgroundColor = backgroundColor)

/** [topAppBar] whose back arrow runs [onSupportClick]. */
@Composable
fun topAppBar(
    title: String,
    onSupportClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    backgroundColor: Color? = null,
    actions: List<@Composable () -> Unit> = emptyList(),
) = topAppBar(title, modifier, onNavigationClick = onSupportClick, actions = actions, backgroundColor = backgroundColor)
