/*
 * Adds one collapsible filter group to a lazy list: a header item whose selection label joins the
 * labels of the checked entries, and then, only while expanded is true, one check-box item per
 * entry. Each check-box key is the section key, a dash and the entry's key, so entry keys must be
 * unique within a section. An entry shows as checked when checkedItems contains an equal value.
 */
package components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import lookup.ui.common.checkBoxSubItem
import lookup.ui.common.sectionHeaderCollapsingItem

/**
 * A collapsing section of a filter list: its header (titled [titleRes], naming the checked entries) and,
 * while [expanded], a check box for each of [items]; checking one calls [onToggle].
 */
fun <T> LazyListScope.filterSection(
    key: String,
    titleRes: Int,
    expanded: MutableState<Boolean>,
    items: List<T>,
    checkedItems: List<T>,
    keyOf: (T) -> String,
    labelOf: @Composable (T) -> CharSequence,
    onToggle: (T) -> Unit,
) {
    sectionHeaderCollapsingItem(
        key = key,
        titleRes = titleRes,
        selectionLabelResolver = {
            if (checkedItems.isEmpty()) null else joinLabels(checkedItems.map { labelOf(it) })
        },
        expandedState = expanded,
    )
    if (expanded.value) {
        items.forEach { item ->
            checkBoxSubItem(
                key = "$key-${keyOf(item)}",
                titleResolver = { labelOf(item) },
                checked = item in checkedItems,
                onCheckChanged = { onToggle(item) },
            )
        }
    }
}

private fun joinLabels(labels: List<CharSequence>): AnnotatedString = buildAnnotatedString {
    labels.forEachIndexed { index, label ->
        if (index > 0) append(", ")
        // AnnotatedString labels keep their styling, and any other label becomes plain text. For
        // example, labels A and B give "A, B".
        if (label is AnnotatedString) append(label) else append(label.toString())
    }
}
