/*
 * Renders the table of contents as a lazy list by flattening the nested ContentsItem tree into
 * list entries, where only expanded items add their children. TableOfContentTab reads
 * contentsState from the view model and calls contentsListItem for each top-level item;
 * contentsListItem emits one keyed entry and then recurses into the children if the item is
 * expanded. A row click is handled by document format: for a PDF, the page number is resolved to a
 * list index through ContentsState.findPage; for HTML, the link is passed on. Tapping the arrow
 * icon asks the view model to flip the expanded state, and a local boolean state shows an error
 * dialog when a PDF page cannot be resolved.
 */
package app.tableofcontents

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import common.Divider
import common.Item
import common.itemPadding
import app.ui.dialog.AppMessageDialog
import dimens.scaledDp
import app.model2.DocumentFormat

/**
 * Tab "Table of Contents"
 */
@Composable
fun TableOfContentTab(
    viewModel: GaState,
    onPdfItemClicked: (itemIndex: Int) -> Unit,
    onHtmlItemClicked: (link: String) -> Unit,
) {
    val contentsState = viewModel.contentsState
    // The flag is remembered across recompositions and lives only in this composable, not in the
    // view model.
    val isError = remember { mutableStateOf(false) }
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // When there is no contents state yet, the list is built with no entries.
        if (contentsState != null) {
            for (item in contentsState.elements) {
                contentsListItem(
                    contentsState,
                    item,
                    onClick = {
                        when (viewModel.documentFormat) {
                            DocumentFormat.PDF -> {
                                // PDF: Resolve page index
                                val pageNumber = it.pageNumber
                                // A PDF item with a null page number ignores the click and shows
                                // no error.
                                if (pageNumber != null) {
                                    val index = contentsState.findPage(pageNumber)
                                    // findPage gives a negative result when the page cannot be
                                    // resolved, so index 0 is still a valid target.
                                    if (index >= 0) {
                                        onPdfItemClicked(index)
                                    } else {
                                        isError.setMenuVisible(true)
                                    }
                                }
                            }
                            DocumentFormat.HTML -> {
                                // HTML: Resolve link
                                val link = it.htmlLink
                                if (link != null) {
                                    onHtmlItemClicked(link)
                                }
                            }
                        }
                    },
                    onToggle = {
                        if (it.hasChildren) {
                            // Expanded state is looked up by data-class equality in a Set, so two
                            // items with equal fields share one expanded flag.
                            viewModel.setElementExpanded(it, expanded = !contentsState.isElementExpanded(it))
                        }
                    }
                )
            }
        }
    }

    // Reading the state value here makes this composable recompose when the flag changes.
    if (isError.isExpanded) {
        val closeMenu = {
            isError.setMenuVisible(false)
        }
        AppMessageDialog(
            text = stringResource(2131886757),
            onDismiss = closeMenu,
        )
    }
}

/** Returns `true` if an error dialog is to be shown */
private val MutableState<Boolean>.isExpanded: Boolean
    get() = value

/** Changes error dialog visibility */
private fun MutableState<Boolean>.setMenuVisible(visible: Boolean) {
    value = visible
}

/**
 * animateItemPlacement is an experimental foundation API, so this opt-in is required.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.contentsListItem(
    contentsState: ContentsState,
    item: ContentsItem,
    onClick: (item: ContentsItem) -> Unit,
    onToggle: (item: ContentsItem) -> Unit,
) {
    // Generate UI element for current item
    this.item(key = item.key) {
        // Items with children are shown with a different font weight
        val fontWeight = if (item.hasChildren) FontWeight.Bold else null
        // Placement is animated when expanding or collapsing inserts or removes entries around
        // this item. This relies on item.key being stable and unique across the whole flattened
        // list, children included.
        Column(modifier = Modifier.animateItemPlacement()) {
            // Item
            Item(
                text = item.caption,
                onClick = { onClick(item) },
                color = MaterialTheme.colors.onSurface,
                indentation = item.nestingLevel,
                trailingContent = {
                    if (item.hasChildren) {
                        // The arrow turns smoothly to 180 degrees when expanded and back to 0 when
                        // collapsed.
                        val rotation by animateFloatAsState(
                            if (contentsState.isElementExpanded(item)) 180f else 0f,
                            label = ""
                        )
                        // Only the icon is clickable for toggling, so a tap on the rest of the row
                        // still calls onClick.
                        Icon(
                            painter = painterResource(2131231001),
                            contentDescription = null,
                            modifier = Modifier
                                .clip(CircleShape)
                                .clickable { onToggle(item) }
                                .padding(scaledDp(2.4f))
                                .rotate(rotation)
                        )
                    }
                },
                fontWeight = fontWeight,
                verticalAlignment = Alignment.CenterVertically,
                paddingValues = PaddingValues(
                    start = itemPadding().calculateStartPadding(LocalLayoutDirection.current),
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
            )
            // Divider
            Divider(nestingLevel = item.nestingLevel)
        }
    }

    // Entries are emitted depth-first. For example, an expanded A with children A1 and A2 gives A,
    // A1, A2, then A's next sibling. Descendants of a collapsed item are skipped, even if they are
    // themselves marked expanded.
    if (contentsState.isElementExpanded(item)) {
        // Generate UI elements for all children
        for (child in item.children) {
            contentsListItem(contentsState, child, onClick, onToggle)
        }
    }
}
