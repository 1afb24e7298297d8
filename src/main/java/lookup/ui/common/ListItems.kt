/*
 * Builds reusable list rows: plain, checkmark, checkbox, radio, expandable, and a general row with
 * start and end slots and an optional subtitle. Most rows put the title in a Row with weight(1f),
 * so trailing controls keep their own size and the title takes what is left. All text goes through
 * the private ListTitle, which fixes colour, resource-based font size and ellipsis overflow.
 * ListItemCollapsing wraps ListItemAdvanced, turning its click into a toggle and appending an
 * animated chevron. Apart from that animation, rows keep no state: checked, selected and expanded
 * come from the caller, who must update them in the callbacks.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package lookup.ui.common

import androidx.compose.animation.core.animateFloatAsState
import app.share.e
import app.share.j
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.share.DensityUtils
import de.peltetro.lookup.R
import ui.common.text.CharSequenceText

@Composable
fun ListItemWithCheckmark(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded margin around the title also reacts to taps.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(horizontal = dimensionResource(R.dimen.content_padding_m)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ListTitle(
            title,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = dimensionResource(R.dimen.content_padding_s)),
        )
        // When unchecked, neither the spacer nor the icon is composed, so the title runs up to the
        // end padding.
        if (checked) {
            Spacer(Modifier.width(dimensionResource(R.dimen.content_padding_m)))
            // The null content description marks the check as decorative for accessibility
            // services.
            Icon(
                painter = painterResource(R.drawable.ic_check),
                null,
                modifier = Modifier.size(dimensionResource(R.dimen.list_icon_size)),
                tint = MaterialTheme.colors.e(),
            )
        }
    }
}

/**
 * fontSize is a dimension resource id, not a size, and is converted through
 * DensityUtils.fontDimensionResource. By default the text is one line and ellipsized.
 */
@Composable
private fun ListTitle(
    text: CharSequence,
    modifier: Modifier = Modifier,
    fontSize: Int = R.dimen.font_size_m,
    fontWeight: FontWeight? = null,
    maxLines: Int = 1
) {
    CharSequenceText(
        text,
        modifier = modifier,
        color = MaterialTheme.colors.e(),
        fontSize = DensityUtils.fontDimensionResource(fontSize),
        fontWeight = fontWeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines
    )
}

/**
 * The main text gets the caller's maxLines, which defaults to unlimited. The secondary text keeps
 * ListTitle's default of one line and is drawn at half opacity. With the default Top alignment, a
 * wrapped main text leaves the secondary text beside its first line.
 */
@Composable
private fun ListTitleWithSecondaryText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    secondaryText: CharSequence? = null,
    fontWeight: FontWeight? = null,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    maxLines: Int = Int.MAX_VALUE,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = verticalAlignment,
    ) {
        ListTitle(
            text, Modifier.weight(1f),
            fontWeight = fontWeight, maxLines = maxLines,
        )

        // A null secondary text also drops the spacer. An empty but non-null one still adds it.
        if (secondaryText != null) {
            Spacer(Modifier.width(dimensionResource(R.dimen.content_padding_xxs)))

            ListTitle(
                secondaryText,
                modifier = Modifier.alpha(0.5f),
            )
        }
    }
}

/**
 * The State is read during composition, so each animation frame recomposes the caller and updates
 * the rotation. The suppression silences the compiler note about inlining.
 */
@Suppress("NOTHING_TO_INLINE")
@Composable
private inline fun <T : Number> getAnimatedRotation(valueState: State<T>): Float = valueState.value.toFloat()

/**
 * A new PaddingValues is built on every read, with three space units at the start and two on the
 * other sides. The getter is composable, so it can only be read during composition, for example as
 * ListItemAdvanced's default argument.
 */
val listItemDefaultBasePadding: PaddingValues
    @Composable
    get() = PaddingValues(
        start = DensityUtils.spacesForCount(3),
        top = DensityUtils.spacesForCount(2),
        end = DensityUtils.spacesForCount(2),
        bottom = DensityUtils.spacesForCount(2),
    )

@Composable
fun ListDivider(
    modifier: Modifier = Modifier,
    indentUnitsCount: Int = 0,
    thickness: Dp = (0.5).dp
) {
    // The indent is zero for zero units. Otherwise it is h_padding plus icon_size_section per
    // unit, so 2 units give h_padding + 2 × icon_size_section. Even one unit adds the full
    // h_padding.
    val indent = if (indentUnitsCount == 0) 0.dp else dimensionResource(R.dimen.h_padding) + dimensionResource(R.dimen.icon_size_section) * indentUnitsCount
    // The indent is applied as modifier padding, and the divider's own startIndent is left at
    // zero.
    Divider(
        modifier = modifier.padding(start = indent),
        color = MaterialTheme.colors.j().copy(alpha = 0.5f),
        thickness = thickness,
        startIndent = 0.dp,
    )
}

@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit,
) {
    // Unlike the other rows, the whole item is one title that fills the width and wraps without a
    // line limit.
    ListTitle(
        title,
        modifier = modifier
            .clickable { onClick() }
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.content_padding_m),
                vertical = dimensionResource(R.dimen.content_padding_s),
            ),
        maxLines = Int.MAX_VALUE,
    )
}

/**
 * This is the general row used by ListItemCollapsing. The verticalAlignment parameter only aligns
 * the title against its subtitle. The start and end slots are always centred vertically within the
 * row.
 */
@Composable
fun ListItemAdvanced(
    title: CharSequence,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    subtitle: CharSequence? = null,
    bgColor: Color = MaterialTheme.colors.j().copy(0.1f),
    indentLevel: Int = 0,
    startContent: (@Composable () -> Unit)? = null,
    endContent: (@Composable () -> Unit)? = null,
    fontWeight: FontWeight? = null,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    maxLines: Int = Int.MAX_VALUE,
    basePadding: PaddingValues = listItemDefaultBasePadding,
) {
    Surface(modifier = modifier) {
        // The background comes before combinedClickable, so the press indication draws over
        // bgColor. A null onLongClick leaves the row with plain clicks only. Start padding is
        // resolved against the layout direction, so it swaps sides in right-to-left layouts. Each
        // indentLevel adds two space units to it: level 2 adds spacesForCount(2) × 2.
        Row(
            modifier = Modifier
                .background(bgColor)
                .combinedClickable(
                    onLongClick = onLongClick,
                    onClick = onClick
                )
                .defaultMinSize(minHeight = dimensionResource(R.dimen.content_padding_unit))
                .padding(
                    start = basePadding.calculateStartPadding(LocalLayoutDirection.current)
                            + DensityUtils.spacesForCount(2) * indentLevel,
                    top = basePadding.calculateTopPadding(),
                    end = basePadding.calculateEndPadding(LocalLayoutDirection.current),
                    bottom = basePadding.calculateBottomPadding(),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            startContent?.invoke()
            ListTitleWithSecondaryText(
                title,
                Modifier.weight(1f),
                subtitle,
                fontWeight,
                verticalAlignment,
                maxLines,
            )
            // The spacer is always present, even without endContent, so the title always stops
            // content_padding_xxs short of the end padding.
            Spacer(Modifier.width(dimensionResource(R.dimen.content_padding_xxs)))
            endContent?.invoke()
        }
    }
}

/**
 * The whole row flips the value by calling onCheckChanged(!checked). Indentation adds
 * icon_size_section per level to the title's start, not space units as in ListItemAdvanced.
 */
@Composable
fun ListItemCheckbox(
    modifier: Modifier = Modifier,
    title: CharSequence,
    checked: Boolean,
    indentLevel: Int = 0,
    onCheckChanged: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .clickable { onCheckChanged(!checked) }
            .padding(
                start = dimensionResource(R.dimen.h_padding),
                end = dimensionResource(R.dimen.content_padding_xxs),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ListTitle(
            title,
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = dimensionResource(R.dimen.icon_size_section) * indentLevel,
                    top = dimensionResource(R.dimen.content_padding_xxs),
                    end = dimensionResource(R.dimen.content_padding_s),
                    bottom = dimensionResource(R.dimen.content_padding_xxs),
                )
        )
        // With a null onCheckedChange the checkbox only displays state and takes no taps of its
        // own. scale(0.8f) shrinks it visually inside its list_icon_size slot without changing the
        // layout size.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            Modifier
                .scale(0.8f)
                .size(dimensionResource(R.dimen.list_icon_size)),
        )
    }
}

/**
 * The chevron's rotation animates between 0 for collapsed and 180 for expanded. fontWeight,
 * verticalAlignment and basePadding are not passed through, so ListItemAdvanced's defaults apply.
 */
@Composable
fun ListItemCollapsing(
    title: CharSequence,
    expanded: Boolean,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    subtitle: CharSequence? = null,
    bgColor: Color = MaterialTheme.colors.j().copy(0.1f),
    indentLevel: Int = 0,
    startContent: (@Composable () -> Unit)? = null,
    endContent: (@Composable () -> Unit)? = null,
    maxLines: Int = Int.MAX_VALUE,
) {
    val rotationState = animateFloatAsState(
        if (expanded) 180f else 0f
    )

    // The click reports the requested new state, !expanded. Nothing changes on screen until the
    // caller feeds that value back as expanded.
    ListItemAdvanced(
        title = title,
        onClick = {
            onClick(!expanded)
        },
        modifier = modifier,
        onLongClick = onLongClick,
        subtitle = subtitle,
        bgColor = bgColor,
        indentLevel = indentLevel,
        startContent = startContent,
        endContent = {
            endContent?.invoke()

            Icon(
                painter = painterResource(R.drawable.ic_chevron_down),
                null,
                modifier = Modifier.rotate(getAnimatedRotation(rotationState)),
            )
        },
        maxLines = maxLines,
    )
}

@Composable
fun ListItemRadioButton(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    enabled: Boolean = true,
    indentLevel: Int = 0,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .let {
                // A disabled row gets no clickable modifier at all, so it ignores taps and shows
                // no ripple.
                if (enabled) {
                    it.clickable(onClick = onClick)
                } else {
                    it
                }
            }
            .padding(
                start = dimensionResource(R.dimen.h_padding),
                top = 0.dp,
                end = dimensionResource(R.dimen.content_padding_xxs),
                bottom = 0.dp,
            )
            .alpha(if (enabled) 1f else 0.5f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ListTitle(
            text,
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = dimensionResource(R.dimen.icon_size_section) * indentLevel,
                    top = dimensionResource(R.dimen.content_padding_xxs),
                    end = dimensionResource(R.dimen.content_padding_s),
                    bottom = dimensionResource(R.dimen.content_padding_xxs),
                )
        )
        // The null onClick leaves selection to the row's own clickable, so the button itself only
        // shows the state.
        RadioButton(
            selected, null,
            Modifier
                .scale(0.8f)
                .size(dimensionResource(R.dimen.list_icon_size)),
        )
    }
}
