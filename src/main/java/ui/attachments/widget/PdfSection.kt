/*
 * Renders an attachment section holding PDF titles in a horizontal row, with an add action that
 * opens the system content picker for PDF files and reports each picked file's name and Uri
 * through onAddPdf. The row only exists while items is non-empty; an int state keeps the last seen
 * item count so a LaunchedEffect keyed on the count scrolls to the end only when the list grew.
 * Each card reports a tap through onItemClick and, while editable, opens a delete menu on long
 * press, with the menu's open flag remembered per card under the item's uuid key.
 */
package ui.attachments.widget

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import annotations.widget.DateTimeWidget
import de.peltetro.lookup.R
import app.model2.Annotation2 as Annotation
import app.share.fontDimensionResource
import app.share.getFileName
import app.share.spacing as scaledSpaces
import app.widget.DeleteDropdownMenu
import app.widget.coloredShadow

@Composable
fun PdfSection(
    modifier: Modifier = Modifier,
    items: List<Annotation.Title>,
    isEditable: Boolean,
    onAddPdf: (String, Uri) -> Unit,
    onItemClick: (Annotation.Title) -> Unit,
    onDeleteClick: (Annotation.Title) -> Unit,
) {
    val context = LocalContext.current

    // GetContent hands back null when the picker is closed without a choice, which handlePickedUri
    // drops.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        handlePickedUri(onAddPdf, context, uri)
    }

    AttachmentSection(
        modifier = modifier,
        title = stringResource(R.string.blank_pdf_picture_title),
        enabled = isEditable,
        count = items.size,
        onAdd = { launchPdfPicker(launcher) },
    ) {
        // Because the remembered states live inside this branch, an empty list discards them; when
        // items come back, indexState starts at the new size, so that first appearance does not
        // scroll.
        if (items.isNotEmpty()) {

            val listState = rememberLazyListState()

            // Item count seen before the latest change of the list
            val indexState = remember { mutableIntStateOf(items.size) }

            // Keyed on size only, so the effect reruns when items are added or removed but not
            // when titles change at the same count.
            LaunchedEffect(items.size) {
                scrollToLastIndex(items, listState, indexState)
            }

            LazyRow(
                modifier = Modifier
                    .padding(vertical = dimensionResource(R.dimen.dp8)),
                state = listState,
                horizontalArrangement = Arrangement
                    .spacedBy(dimensionResource(R.dimen.dp16)),
            ) {

                buildItemsList(
                    items,
                    isEditable,
                    onItemClick,
                    onDeleteClick
                )
            }
        }
    }
}

/**
 * Only a non-null Uri triggers onAddPdf; if getFileName yields null the add still happens, with an
 * empty string as the name.
 */
private fun handlePickedUri(
    onAddPdf: (String, Uri) -> Unit,
    context: Context,
    uri: Uri?
) {
    if (uri != null) {
        onAddPdf(
            uri.getFileName(context) ?: "",
            uri
        )
    }
}

/**
 * GetContent takes a MIME type as its input, so this limits the picker to PDF documents.
 */
private fun launchPdfPicker(launcher: ManagedActivityResultLauncher<String, Uri?>) {
    launcher.launch("application/pdf")
}

/**
 * Scrolls to the last index only when the count rose, then stores the current count in every case.
 * Example: 5 to 3 stores 3 with no scroll; a later 3 to 4 scrolls to index 3 because 4 exceeds the
 * stored 3.
 */
private suspend fun scrollToLastIndex(
    items: List<Annotation.Title>,
    listState: LazyListState,
    indexState: MutableIntState
) {
    if (items.size > readIndexState(indexState)) {
        listState.animateScrollToItem(items.size - 1)
    }
    writeIndexState(indexState, items.size)
}

/**
 * Reads indexState only inside the effect, so the stored count never drives recomposition of the
 * row.
 */
private fun readIndexState(state: MutableIntState): Int {
    return readIndexValue(state)
}

private fun writeIndexState(state: MutableIntState, value: Int) {
    writeIndexValue(state, value)
}

private fun readIndexValue(state: MutableIntState): Int {
    return state.intValue
}

private fun writeIndexValue(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Keys cards by uuid so each card's remembered menu flag and long-press lambda follow its item
 * when others are inserted or removed; uuids must be unique across the list, as LazyRow rejects
 * duplicate keys.
 */
private fun LazyListScope.buildItemsList(
    list: List<Annotation.Title>,
    isEditable: Boolean,
    onItemClick: (Annotation.Title) -> Unit,
    onDeleteClick: (Annotation.Title) -> Unit
) {
    items(
        count = list.size,
        key = { index -> itemKey(list, index) }
    ) { index ->
        itemContent(list, isEditable, onItemClick, onDeleteClick, index)
    }
}

private fun itemKey(list: List<Annotation.Title>, index: Int): Any {
    return list[index].uuid
}

private fun readExpandedState(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setExpandedState(state: MutableState<Boolean>, expanded: Boolean) {
    state.value = expanded
}

private fun expandItem(state: MutableState<Boolean>) {
    return setExpandedState(state, true)
}

private fun collapseItem(state: MutableState<Boolean>) {
    return setExpandedState(state, false)
}

/**
 * Looks the item up by index when the tap happens, against the list captured in this composition.
 */
private fun invokeItemSelect(
    onItemClick: (Annotation.Title) -> Unit,
    list: List<Annotation.Title>,
    index: Int
) {
    return onItemClick(list[index])
}

/**
 * Passes the item at index to onDeleteClick, not to onItemClick.
 */
private fun invokeItemClick(
    onDeleteClick: (Annotation.Title) -> Unit,
    list: List<Annotation.Title>,
    index: Int
) {
    return onDeleteClick(list[index])
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LazyItemScope.itemContent(
    list: List<Annotation.Title>,
    isEditable: Boolean,
    onItemClick: (Annotation.Title) -> Unit,
    onDeleteClick: (Annotation.Title) -> Unit,
    index: Int
) {
    // Only the first card gets a leading dp20 spacer and only the last a trailing one; a
    // single-item list gets both.
    if (index == 0)
        Spacer(Modifier.width(dimensionResource(R.dimen.dp20)))

    val item = list[index]

    Box {

        // Remembered inside the keyed item, so every card has its own closed-by-default menu flag.
        val expanded = remember { mutableStateOf(false) }

        // Remembered so recompositions reuse one lambda instance; it only opens the menu and is
        // wired up only while isEditable is true.
        val onLongClick = remember { { expandItem(expanded) } }

        // AspectRatio(1.42f) makes the height the preview width divided by 1.42, so a 142 dp wide
        // card is 100 dp tall.
        Column(
            modifier = Modifier
                .width(dimensionResource(R.dimen.attachment_preview_width))
                .aspectRatio(1.42f)
                .coloredShadow(
                    MaterialTheme.colorScheme.surface,
                    MaterialTheme.colorScheme.outline,
                    0.25f,
                    dimensionResource(R.dimen.dp1)
                )
                .clip(RoundedCornerShape(5.dp))
                // The delete menu opens on long press only while editing is allowed
                .combinedClickable(
                    onLongClick = if (isEditable) onLongClick else null,
                    onClick = {
                        invokeItemSelect(
                            onItemClick,
                            list,
                            index
                        )
                    }
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Capped at two ellipsized lines so long titles stay inside the fixed-size card.
            Text(
                text = item.title,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.dp8),
                        end = dimensionResource(R.dimen.dp8)
                    ),
                fontSize = fontDimensionResource(R.dimen.dp14),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            Icon(
                painter = painterResource(R.drawable.ic_pdf),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = scaledSpaces(0.5f))
                    .size(36.dp)
            )

            // Shows the item's updateTimestamp beneath the PDF icon.
            DateTimeWidget(
                modifier = Modifier
                    .padding(
                        top = scaledSpaces(1.5f),
                        bottom = scaledSpaces(0.75f)
                    ),
                time = item.updateTimestamp
            )
        }

        // Placed in the same Box as the card so the menu belongs to this card; its visibility
        // reads the per-card flag, and a dismiss request sets it back to false.
        DeleteDropdownMenu(
            expanded = readExpandedState(expanded),
            onDismissRequest = remember {
                {
                    collapseItem(expanded)
                }
            },
            onDeleteClick = {
                invokeItemClick(onDeleteClick, list, index)
            }
        )
    }

    // Mirrors the leading spacer so the row ends with the same dp20 gap after its final card.
    if (index == list.size - 1)
        Spacer(Modifier.width(dimensionResource(R.dimen.dp20)))
}
