package lookup.ui.common

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

// The filter screens' names for the filter list items
// (parameter orders differ from the originals only so that the JVM signatures do).

/** Collapsible section header showing the current [subtitle] selection. */
fun LazyListScope.sectionHeaderWithTitleItem(
    key: String,
    subtitle: String?,
    titleRes: Int,
    expanded: MutableState<Boolean>,
) = sectionHeaderWithTitleItem(key = key, titleRes = titleRes, selectionLabel = subtitle, expandedState = expanded)

/** One choice of a single-choice section; [title] keys the row. */
fun LazyListScope.radioBoxSubItem(
    title: String,
    labelRes: Int,
    checked: Boolean,
    onSelect: () -> Unit,
) = radioBoxSubItem(key = title, titleRes = labelRes, selected = checked, onClick = onSelect)

/** One choice of a multiple-choice section; [title] keys the row. */
fun LazyListScope.checkBoxSubItem(
    title: String,
    checked: Boolean,
    labelRes: @Composable () -> CharSequence,
    onCheckedChange: (Boolean) -> Unit,
) = checkBoxSubItem(key = title, titleResolver = labelRes, checked = checked, onCheckChanged = onCheckedChange)

/** Collapsible section header without a selection label. */
fun LazyListScope.sectionHeaderCollapsingItem(
    key: String,
    titleRes: Int,
    expanded: MutableState<Boolean>,
) = sectionHeaderCollapsingItem(key = key, titleRes = titleRes, selectionLabelResolver = { null }, expandedState = expanded)

/** One choice of a multiple-choice section, its text given by [title]. */
fun LazyListScope.checkBoxSubItem(
    checked: Boolean,
    key: String,
    title: @Composable () -> CharSequence,
    onCheckedChange: (Boolean) -> Unit,
) = checkBoxSubItem(key = key, titleResolver = title, checked = checked, onCheckChanged = onCheckedChange)
