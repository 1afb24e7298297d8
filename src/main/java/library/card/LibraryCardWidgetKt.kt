/*
 * Draws one library item as a card, either as a horizontal list row or as a vertical grid tile,
 * depending on style. Both layouts place the cover, a faint divider, and a text column inside one
 * Surface; the action row is optional. The cover and the text area get separate tap handlers but
 * share one long-press handler. A long press sets the remembered showMenu flag. The LibraryMenu at
 * the end reads that flag as expanded and clears it on dismiss.
 */
package library.card

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import components.LibraryMenu
import components.ambientShadow
import components.spotShadow
import app.account.widget.HorizontalDivider
import divider.VerticalDivider
import ui.library.LibraryItem

/**
 * The five action callbacks go to LibraryCardActionsWidget by position, so they must stay in its
 * parameter order. With clickable false, neither the cover nor the text area gets
 * combinedClickable, so onClick, onCoverClick and the long press never fire, and the menu cannot
 * open.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LibraryCardWidget(
    modifier: Modifier = Modifier,
    libraryItem: LibraryItem,
    selected: Boolean,
    onClick: () -> Unit = {},
    onCoverClick: () -> Unit = {},
    onFirstActionClick: () -> Unit = {},
    onSecondActionClick: () -> Unit = {},
    onThirdActionClick: () -> Unit = {},
    onFourthActionClick: () -> Unit = {},
    onFifthActionClick: () -> Unit = {},
    onMenuAction: () -> Unit = {},
    style: LibraryItemStyle = LibraryItemStyle.LIST,
    clickable: Boolean = true,
    showActions: Boolean = true,
) {
    val haptic = LocalHapticFeedback.current
    // Starts false for each new card. Only the long-press handler sets it true, and only the
    // menu's onDismiss sets it back to false.
    var showMenu by remember { mutableStateOf(false) }
    // A LIST card gets a fixed height from a dimension resource and two layered shadows; the spot
    // shadow is 3dp in dark theme and 4dp otherwise. A GRID card only fills the width, so its
    // height follows its content, and it has a single 1dp shadow tinted with onSurface.
    val cardModifier = if (style == LibraryItemStyle.LIST) {
        modifier
            .ambientShadow(elevation = 3.dp)
            .spotShadow(elevation = if (isSystemInDarkTheme()) 3.dp else 4.dp)
            .fillMaxWidth()
            .height(dimensionResource(2131165400))
    } else {
        modifier
            .shadow(elevation = 1.dp, spotColor = MaterialTheme.colors.onSurface)
            .fillMaxWidth()
    }
    Surface(
        modifier = cardModifier,
        color = MaterialTheme.colors.surface,
    ) {
        // Long press opens the item menu, if the item offers one
        val onLongClick: () -> Unit = {
            if (libraryItem.hasMenu) {
                // Feedback fires only when the menu actually opens, so a long press on an item
                // without a menu does nothing at all.
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                showMenu = true
            }
        }
        when (style) {
            LibraryItemStyle.GRID -> {
                Column {
                    // The modifier is built in steps so that the click handling is appended only
                    // when clickable is true.
                    var coverModifier = Modifier.fillMaxWidth()
                    if (clickable) {
                        // A tap on the cover calls onCoverClick, not onClick, while a long press
                        // shares the same handler as the text area.
                        coverModifier = coverModifier.combinedClickable(onLongClick = onLongClick, onClick = onCoverClick)
                    }
                    // The selected flag is passed to the cover as its loading state.
                    LibraryCardCoverWidget(
                        modifier = coverModifier,
                        libraryItem = libraryItem,
                        isLoading = selected
                    )
                    HorizontalDivider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.25f))
                    // This clickable modifier wraps the whole column, so it covers the action row
                    // as well when that row is shown.
                    val textsModifier = if (clickable) {
                        Modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick)
                    } else {
                        Modifier
                    }
                    Column(modifier = textsModifier) {
                        LibraryCardTextsWidget(
                            modifier = Modifier.padding(
                                horizontal = dimensionResource(2131166054),
                                vertical = dimensionResource(2131166055)
                            ),
                            libraryItem = libraryItem,
                            style = style
                        )
                        // When actions are hidden, a GRID tile becomes shorter, because its height
                        // comes from its content.
                        if (showActions) {
                            LibraryCardActionsWidget(
                                Modifier.padding(horizontal = dimensionResource(2131166055)),
                                libraryItem,
                                onFirstActionClick,
                                onSecondActionClick,
                                onThirdActionClick,
                                onFourthActionClick,
                                onFifthActionClick
                            )
                        }
                    }
                }
            }
            LibraryItemStyle.LIST -> {
                Row {
                    // In a row, the cover fills the fixed card height rather than the width.
                    var coverModifier = Modifier.fillMaxHeight()
                    if (clickable) {
                        coverModifier = coverModifier.combinedClickable(onLongClick = onLongClick, onClick = onCoverClick)
                    }
                    LibraryCardCoverWidget(
                        modifier = coverModifier,
                        libraryItem = libraryItem,
                        isLoading = selected
                    )
                    VerticalDivider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.25f))
                    val textsModifier = if (clickable) {
                        Modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick)
                    } else {
                        Modifier
                    }
                    Column(modifier = textsModifier) {
                        // weight(1f) gives the texts whatever height is left in the fixed-height
                        // LIST card after the action row is measured, so the actions stay at the
                        // bottom.
                        LibraryCardTextsWidget(
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(2131166054),
                                    end = dimensionResource(2131166054)
                                )
                                .weight(1f),
                            libraryItem = libraryItem,
                            style = style
                        )
                        if (showActions) {
                            // The bottom padding keeps the action row off the card's lower edge.
                            // The end padding uses the same dimension as the text padding above.
                            LibraryCardActionsWidget(
                                Modifier.padding(
                                    start = dimensionResource(2131166055),
                                    end = dimensionResource(2131166054),
                                    bottom = dimensionResource(2131166055)
                                ),
                                libraryItem,
                                onFirstActionClick,
                                onSecondActionClick,
                                onThirdActionClick,
                                onFourthActionClick,
                                onFifthActionClick
                            )
                        }
                    }
                }
            }
        }
        // The menu sits inside the Surface after the content and is shifted 40dp to the right. Its
        // onAction only forwards to onMenuAction and does not reset showMenu itself.
        LibraryMenu(
            expanded = showMenu,
            offset = DpOffset(40.dp, 0.dp),
            onDismiss = { showMenu = false },
            onAction = { onMenuAction() }
        )
    }
}
