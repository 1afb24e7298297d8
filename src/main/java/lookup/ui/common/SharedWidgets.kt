/*
 * Shared Compose building blocks for screens: dividers, buttons, top bars, list rows, pill labels,
 * a swipe-to-reveal row, a permission request, a drop-down menu and a whole-number slider. Most
 * are thin adapters that rename or reorder parameters and forward to another widget. Often that
 * widget has the same name but a different parameter list, so the named arguments decide which
 * overload runs. SwipeToReveal is the one widget with state of its own: a drag offset in pixels,
 * added to an animated rest position that the caller's isRevealed selects.
 */
package lookup.ui.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.model2.Installation
import app.share.spacing
import de.peltetro.lookup.R

/** Thin full-width divider between list rows. */
@Composable
fun CommonDivider(modifier: Modifier = Modifier) {
    // Draws a 0.5 dp line in onSurface at 12 % alpha, so it stays faint on both light and dark
    // surfaces.
    Divider(modifier = modifier, thickness = 0.5.dp, color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f))
}

/** Info icon in a top bar that opens a drop-down with [infoContent]. */
@Composable
fun InfoButtonWithDropDownPopup(infoShow: MutableState<Boolean>, infoContent: @Composable ColumnScope.() -> Unit) {
    // infoShow is passed through unchanged, so whether the drop-down is open lives in the caller's
    // state.
    TopAppBarComponents.InfoButtonWithDropDownPopup(infoShow, infoContent)
}

/** List decorations keyed by the kind of list they separate. */
object DocumentType {
    /**
     * Gives the same line as CommonDivider with its default modifier.
     */
    @Composable
    fun divider() = CommonDivider()
}

/** Full-width primary button. */
@Composable
fun ActionButton(
    text: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    textColor: Color = Color.Unspecified,
    onClick: () -> Unit,
) {
    // Fills the width. textColor defaults to Unspecified, which leaves the button's own content
    // colour in effect.
    Button(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = isEnabled) { Text(text, color = textColor) }
}

/**
 * The same button, with the flag named enabled instead of isEnabled.
 */
@Composable
fun ActionButton(
    text: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = ActionButton(text = text, modifier = modifier, isEnabled = enabled, onClick = onClick)

/** Icon button of a top bar. */
@Composable
fun ActionButton(@DrawableRes iconRes: Int, modifier: Modifier = Modifier, onClick: () -> Unit) =
    actionButton(iconRes, modifier = modifier, onClick = onClick)

/**
 * Identical to the icon ActionButton above; both forward to actionButton.
 */
@Composable
fun ActionIconButton(@DrawableRes iconRes: Int, modifier: Modifier = Modifier, onClick: () -> Unit) =
    actionButton(iconRes, modifier = modifier, onClick = onClick)

/**
 * Forwards to TopAppBarComponents.actionTextButton.
 */
@Composable
fun ActionTextButton(text: String, onClick: () -> Unit) = TopAppBarComponents.actionTextButton(text, onClick)

/**
 * Icon without a content description, tinted onSurface like TopAppBarIconButton's enabled icons.
 */
@Composable
fun actionButtonWithPainter(painter: Painter, modifier: Modifier = Modifier, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(painter, contentDescription = null, tint = MaterialTheme.colors.onSurface)
    }
}

/**
 * Another name for the full-width ActionButton with the default text colour.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) = ActionButton(text = text, modifier = modifier, isEnabled = enabled, onClick = onClick)

/** Top bar with buttons before and after the title. */
@Composable
fun TopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    startButtons: List<@Composable () -> Unit> = emptyList(),
    endButtons: List<@Composable () -> Unit> = emptyList(),
) = topAppBar(title = title, modifier = modifier, startButtons = startButtons, actions = endButtons)

/**
 * Centres a spinner across the full width, padded above and below by spacing(4).
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth().padding(vertical = spacing(4)), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * A centred hint at 60 % alpha. The default text is R.string.no_installations, so any other list
 * must pass its own text.
 */
@Composable
fun EmptyHint(modifier: Modifier = Modifier, text: String = stringResource(R.string.no_installations)) {
    Text(
        text = text,
        modifier = modifier.fillMaxWidth().padding(spacing(3)),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
    )
}

/** Pill label in the look of [RoundedTextLabel], coloured from the theme. */
@Composable
fun RoundedTextLabelWidget(
    text: String,
    modifier: Modifier = Modifier,
    isForegroundBackground: Boolean = false,
) {
    // The two theme colours swap roles. By default the text is foreground on background; with
    // isForegroundBackground the roles are inverted. The border keeps the foreground colour in
    // both cases.
    val fg = MaterialTheme.colors.onBackground
    val bg = MaterialTheme.colors.background
    RoundedTextLabel(
        label = text,
        backgroundColor = if (isForegroundBackground) fg else bg,
        borderColor = fg,
        textColor = if (isForegroundBackground) bg else fg,
        modifier = modifier,
    )
}

/** [RoundedTextLabel] with background, border and text colours in that order. */
@Composable
fun RoundedTextLabel(
    text: String,
    color1: Color,
    color2: Color,
    color3: Color,
    modifier: Modifier = Modifier,
) = RoundedTextLabel(label = text, backgroundColor = color1, borderColor = color2, textColor = color3, modifier = modifier)

/**
 * Exposes same under the name isSame.
 */
val Installation.isSame: Boolean get() = same

/**
 * A row that slides aside to show [hiddenContent] (buttons) behind it.
 * [onRevealChange] gets true when it is revealed and false when it closes.
 */
@Composable
fun <T> SwipeToReveal(
    item: T,
    isRevealed: Boolean,
    onRevealChange: (Boolean) -> Unit,
    hiddenContent: @Composable () -> Unit,
    revealWidth: Dp,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Converts revealWidth to pixels because drag deltas arrive in pixels.
    val density = LocalDensity.current
    val revealPx = with(density) { revealWidth.toPx() }
    // The live drag in pixels. It is reset when item changes, so a reused row does not inherit
    // another item's drag.
    var drag by remember(item) { mutableFloatStateOf(0f) }
    // The rest position is shifted left by revealWidth when revealed and sits at zero otherwise.
    val target = if (isRevealed) -revealWidth else 0.dp
    // Animates only between rest positions; the drag is added on top without animation.
    val offset by animateDpAsState(targetValue = target, label = "reveal")
    // Clears the drag whenever isRevealed changes, including when the caller closes the row, so
    // that only the animated rest position places it.
    LaunchedEffect(isRevealed) { drag = 0f }
    // The Min intrinsic height gives the hidden layer the same height as the row it sits behind.
    Box(modifier = modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
        // The hidden content is revealWidth wide and pinned to the right edge behind the row.
        Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.CenterEnd) {
            Box(Modifier.width(revealWidth).fillMaxHeight()) { hiddenContent() }
        }
        // The row slides over the hidden layer, and its opaque background covers the buttons until
        // it moves. Each drag is clamped to plus or minus revealPx. On release, the total shift is
        // the rest offset plus the drag, and the row opens when the total is past half the width.
        // For example, with revealPx 72: closed and dragged -40 gives -40 < -36, so it reveals;
        // revealed and dragged +40 gives -32, so it closes. onRevealChange fires only when that
        // outcome differs from isRevealed.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset(x = offset + with(density) { drag.toDp() })
                .background(MaterialTheme.colors.background)
                .draggable(
                    enabled = enabled,
                    orientation = Orientation.Horizontal,
                    state = rememberDraggableState { delta ->
                        drag = (drag + delta).coerceIn(-revealPx, revealPx)
                    },
                    onDragStopped = {
                        val total = (if (isRevealed) -revealPx else 0f) + drag
                        val reveal = total < -revealPx / 2
                        drag = 0f
                        if (reveal != isRevealed) onRevealChange(reveal)
                    },
                )
        ) { content() }
    }
}

/** A row that slides aside to show a delete button. */
@Composable
fun SwipeToDelete(
    key: Any,
    isRevealed: Boolean,
    enabled: Boolean,
    onToggle: (Boolean) -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Uses a 72 dp error-coloured area holding one delete icon. onToggle receives the reveal
    // changes, and onDelete receives the icon click.
    SwipeToReveal(
        item = key,
        isRevealed = isRevealed,
        onRevealChange = onToggle,
        revealWidth = 72.dp,
        modifier = modifier,
        enabled = enabled,
        hiddenContent = {
            Box(
                modifier = Modifier.fillMaxHeight().fillMaxWidth().background(MaterialTheme.colors.error),
                contentAlignment = Alignment.Center,
            ) {
                // The click only calls onDelete; closing the row or removing it is left to the
                // caller through isRevealed and its list.
                IconButton(onClick = onDelete) {
                    Icon(painterResource(R.drawable.ic_delete), contentDescription = null, tint = MaterialTheme.colors.onError)
                }
            }
        },
        content = content,
    )
}

/** Asks once for a runtime [permission]; [onResult] gets whether it was granted. */
@Composable
fun PermissionRequest(permission: String, onResult: (Boolean) -> Unit) {
    // The launcher passes the grant result straight to onResult.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), onResult)
    // Launches on first composition, and again only when permission changes, not on every
    // recomposition.
    LaunchedEffect(permission) { launcher.launch(permission) }
}

/**
 * Forwards with onCheckedChange passed as onCheckChanged.
 */
@Composable
fun ListItemCheckbox(
    text: CharSequence,
    checked: Boolean,
    maxLines: Int,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) = ListItemCheckbox(modifier = modifier, title = text, checked = checked, onCheckChanged = onCheckedChange)

/**
 * Forwards to the ListItemRadioButton overload that takes the modifier first.
 */
@Composable
fun ListItemRadioButton(
    text: String,
    selected: Boolean,
    maxLines: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) = ListItemRadioButton(modifier = modifier, text = text, selected = selected, enabled = enabled, onClick = onClick)

/**
 * Forwards with secondaryText as subtitle and onExpandedChange as onClick.
 */
@Composable
fun ListItemCollapsing(
    title: CharSequence,
    secondaryText: CharSequence?,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) = ListItemCollapsing(title = title, expanded = expanded, onClick = onExpandedChange, modifier = modifier, subtitle = secondaryText)


/**
 * The parameter named stringResource holds the title text and is forwarded as title.
 */
@Composable
fun topAppBar(stringResource: String, onNavigateBack: (() -> Unit)?) =
    topAppBar(title = stringResource, onNavigateBack = onNavigateBack)

/**
 * Forwards with text as title.
 */
@Composable
fun ListItem(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) =
    ListItem(modifier = modifier, title = text, onClick = onClick)

/** Thin vertical line between two panes. */
@Composable
fun VerticalDivider(color: Color, modifier: Modifier = Modifier, thickness: Dp = 0.5.dp) {
    // Fills the available height at the given thickness, drawn in the given colour.
    Box(modifier = modifier.fillMaxHeight().width(thickness).background(color))
}

/**
 * The modifier-first overload, forwarding onCheckedChange as onCheckChanged.
 */
@Composable
fun ListItemCheckbox(
    modifier: Modifier,
    title: CharSequence,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) = ListItemCheckbox(modifier = modifier, title = title, checked = checked, onCheckChanged = onCheckedChange)

/** [ScreenScaffold] whose top bar is given as [topBarContent]. */
@Composable
fun ScreenScaffold(
    modifier: Modifier = Modifier,
    showBottomShadow: Boolean = true,
    topBarContent: @Composable () -> Unit,
    content: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit,
) = ScreenScaffold(modifier = modifier, topBar = topBarContent, showBottomShadow = showBottomShadow, content = content)

/** [ScreenScaffold] with a plain top bar showing [title]. */
@Composable
fun ScreenScaffold(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    content: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit,
) = ScreenScaffold(
    modifier = modifier,
    topBar = {
        androidx.compose.material.TopAppBar(
            title = title,
            backgroundColor = MaterialTheme.colors.surface,
            elevation = 0.dp,
        )
    },
    content = content,
)

/** Text button for a call to action, e.g. in an empty list. */
@Composable
fun actionButton(message: String, onActionClick: () -> Unit, modifier: Modifier = Modifier) {
    // A text button in the primary colour, sized to its text rather than to the full width.
    TextButton(onClick = onActionClick, modifier = modifier) {
        Text(message, color = MaterialTheme.colors.primary)
    }
}

/**
 * Forwards with isHighlighted as checked.
 */
@Composable
fun ListItemWithCheckmark(text: String, isHighlighted: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) =
    ListItemWithCheckmark(modifier = modifier, title = text, checked = isHighlighted, onClick = onClick)

/** The list rows, grouped for callers that name them through the group. */
object ListItems {
    // The package-qualified name makes the call resolve to the top-level function, not to this
    // member of the same name.
    @Composable
    fun ListItemWithCheckmark(text: String, isChecked: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) =
        lookup.ui.common.ListItemWithCheckmark(modifier = modifier, title = text, checked = isChecked, onClick = onClick)

    // Likewise forwards to the top-level ListDivider by its qualified name.
    @Composable
    fun ListDivider(modifier: Modifier = Modifier) = lookup.ui.common.ListDivider(modifier = modifier)
}

/** Full-width form button. */
@Composable
fun actionButton(text: String, enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) =
    ActionButton(text = text, modifier = modifier, isEnabled = enabled, onClick = onClick)

/** Full-width outlined button for the secondary choice of a form. */
@Composable
fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // The outlined counterpart of the full-width ActionButton, for the less prominent choice.
    androidx.compose.material.OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = enabled) {
        Text(text)
    }
}

/** Vertical margin a drop-down keeps to the window edges. */
val DropdownPopupSafePadding: Dp = 48.dp

/** The app's drop-down menu. */
@Composable
fun Dropdown(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: androidx.compose.ui.unit.DpOffset = androidx.compose.ui.unit.DpOffset(0.dp, 0.dp),
    content: @Composable ColumnScope.() -> Unit,
) = androidx.compose.material.DropdownMenu(
    expanded = expanded,
    onDismissRequest = onDismissRequest,
    modifier = modifier,
    offset = offset,
    content = content,
)

/** Top-bar icon button. */
@Composable
fun actionButton(icon: Int, onClick: () -> Unit, modifier: Modifier = Modifier) =
    actionButton(iconRes = icon, modifier = modifier, onClick = onClick)

/** Slider over whole numbers. */
@Composable
fun IntSlider(
    modifier: Modifier,
    colors: androidx.compose.material.SliderColors?,
    valueRange: IntRange,
    value: Int,
    onValueChange: (Int) -> Unit,
    onValueChangeFinished: (() -> Unit)? = null,
) = IntRangeSlider(
    modifier = modifier,
    colors = colors,
    range = valueRange,
    initialValue = value,
    onValueChange = onValueChange,
    onValueChangeFinished = onValueChangeFinished,
)

/** Top-bar icon button from a drawable, optionally sized. */
@Composable
fun TopAppBarIconButton(
    iconRes: Int,
    modifier: Modifier = Modifier,
    size: Dp? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // A disabled button's icon drops to 38 % alpha. Without size, the Icon keeps its default size.
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        val tint = MaterialTheme.colors.onSurface
        Icon(
            painterResource(iconRes),
            contentDescription = null,
            modifier = if (size != null) Modifier.size(size) else Modifier,
            tint = if (enabled) tint else tint.copy(alpha = 0.38f),
        )
    }
}

/** Top-bar icon button from a painter. */
@Composable
fun TopAppBarPainterButton(painter: Painter, modifier: Modifier = Modifier, onClick: () -> Unit) =
    actionButtonWithPainter(painter = painter, modifier = modifier, onClick = onClick)
