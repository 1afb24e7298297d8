/*
 * Builds LazyListScope entries for a filter and sort list: each builder adds one keyed item (a
 * checkbox row, a radio row, or a collapsible section header), and each is followed by a divider
 * at half alpha. The extension functions map format, attachment-type, mark-type, filter and sort
 * enum values to string resource ids used as row labels. The header's expanded flag lives in a
 * MutableState the caller owns, and the header only flips it. The contentType strings let the lazy
 * list reuse compositions between items of the same kind.
 */
package lookup.ui.common

import de.peltetro.lookup.R
import app.share.j

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.datastore.AnnotationAttachmentTypeFilter as ContentType
import app.datastore.Filter
import app.datastore.AnnotationTypeFilter as HighlightColor
import app.datastore.Sort
import app.model2.DocumentFormat

/**
 * Adds one item under key, and LazyList rejects duplicate keys in the same list. The title is
 * resolved inside the item's composition, so it may read resources or theme values.
 */
fun LazyListScope.checkBoxSubItem(
    key: String,
    titleResolver: @Composable () -> CharSequence,
    checked: Boolean,
    onCheckChanged: (Boolean) -> Unit,
) {
    item(
        key = key,
        contentType = "check-box",
    ) {
        ListItemCheckbox(
            text = titleResolver(),
            checked = checked,
            maxLines = 1,
            onCheckedChange = onCheckChanged
        )
        Divider(
            color = MaterialTheme.colors.j().copy(alpha = 0.5f),
        )
    }
}

/**
 * Each mapper is an exhaustive when over its enum, so a new enum value fails compilation until it
 * is given a label.
 */
fun DocumentFormat.formatLabelRes(): Int {
    return when (this) {
        DocumentFormat.PDF -> R.string.format_pdf
        DocumentFormat.HTML -> R.string.format_html
    }
}

/**
 * ContentType is an import alias of AnnotationAttachmentTypeFilter, and ONLY_MARKS gets its own
 * label next to the attachment kinds.
 */
fun ContentType.categoryLabelRes(): Int {
    return when (this) {
        ContentType.NOTES -> R.string.category_notes
        ContentType.PICTURES -> R.string.category_pictures
        ContentType.SOUNDS -> R.string.category_sounds
        ContentType.WEBLINKS -> R.string.category_weblink
        ContentType.PDF -> R.string.category_pdf
        ContentType.ONLY_MARKS -> R.string.category_only_marks
    }
}

/**
 * HighlightColor aliases AnnotationTypeFilter, and UNDERLINE and STRIKETHROUGH map into the same
 * filter_marks_by_color label family as the colors.
 */
fun HighlightColor.highlightColorLabelRes(): Int {
    return when (this) {
        HighlightColor.YELLOW -> R.string.filter_marks_by_color_yellow
        HighlightColor.PINK -> R.string.filter_marks_by_color_pink
        HighlightColor.GREEN -> R.string.filter_marks_by_color_green
        HighlightColor.BLUE -> R.string.filter_marks_by_color_blue
        HighlightColor.UNDERLINE -> R.string.filter_marks_by_color_underline
        HighlightColor.STRIKETHROUGH -> R.string.filter_marks_by_color_strikethrough
    }
}

fun Filter.filterLabelRes(): Int {
    return when (this) {
        Filter.ALL -> R.string.filter_all
        Filter.DOWNLOADED -> R.string.filter_downloaded
        Filter.AVAILABLE -> R.string.filter_available
        Filter.FAVORITES -> R.string.filter_favorites
    }
}

fun Sort.sortLabelRes(): Int {
    return when (this) {
        Sort.DEFAULT -> R.string.sort_default
        Sort.TILE_ASC -> R.string.sort_title_asc
        Sort.TITLE_DESC -> R.string.sort_title_desc
    }
}

/**
 * enabled defaults to true, and the label is looked up from titleRes with stringResource when the
 * item composes.
 */
fun LazyListScope.radioBoxSubItem(
    key: String,
    titleRes: Int,
    selected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    item(
        key = key,
        contentType = "radio-box",
    ) {
        ListItemRadioButton(
            enabled = enabled,
            text = stringResource(id = titleRes),
            selected = selected,
            maxLines = 1,
            onClick = onClick
        )
        Divider(
            color = MaterialTheme.colors.j().copy(alpha = 0.5f),
        )
    }
}

/**
 * The secondary text is resolved inside composition and may be null.
 */
fun LazyListScope.sectionHeaderCollapsingItem(
    key: String,
    titleRes: Int,
    selectionLabelResolver: @Composable () -> CharSequence?,
    expandedState: MutableState<Boolean>,
) {
    item(
        key = key,
        contentType = "header-section-collapsing",
    ) {
        // The toggle lambda is remembered per expandedState object, so recomposition keeps the
        // same callback unless a different state is passed.
        ListItemCollapsing(
            title = stringResource(id = titleRes),
            secondaryText = selectionLabelResolver(),
            expanded = expandedState.value,
            // The passed value is ignored; every change toggles the state.
            onExpandedChange = remember(expandedState) {
                { _: Boolean ->
                    expandedState.value = !expandedState.value
                }
            }
        )
        Divider(
            color = MaterialTheme.colors.j().copy(alpha = 0.5f),
        )
    }
}

/**
 * Wraps a fixed selectionLabel, possibly null, in a resolver lambda and delegates to
 * sectionHeaderCollapsingItem.
 */
fun LazyListScope.sectionHeaderWithTitleItem(
    key: String,
    titleRes: Int,
    selectionLabel: String? = null,
    expandedState: MutableState<Boolean>,
) {
    sectionHeaderCollapsingItem(
        key = key,
        titleRes = titleRes,
        selectionLabelResolver = { selectionLabel },
        expandedState = expandedState
    )
}
