/*
 * Shows a dialog with a scrollable checklist and hands the checked keys to onItemsSelected when
 * the top bar's check button is tapped. Each item is known only through getKey and getTitle. A
 * saved list of keys is the single state: the row checkboxes edit it, and each row reads its
 * checked state back from it.
 */
package app.textinput

import de.peltetro.lookup.R

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.window.Dialog
import app.share.Dialogs
import common.ListItemCheckbox
import lookup.ui.common.ScreenScaffold
import common.actionButton
import common.dialogBackground
import common.topAppBar

/**
 * The selection list keeps the order of clicks: initialSelection comes first, then newly checked
 * keys are appended. For example, [a], then check b gives [a, b], then uncheck a gives [b].
 */
@Composable
fun <T : Any, K : Any> PickerPopup(
    title: String,
    items: List<T>,
    initialSelection: List<K>,
    getKey: (T) -> K,
    getTitle: @Composable (T) -> CharSequence,
    padding: DpSize = Dialogs.contentPadding(),
    startButton: @Composable () -> Unit = {},
    allowEmpty: Boolean = true,
    onItemsSelected: (List<K>) -> Unit,
) {
    // Holds the keys of the currently checked items
    var selection by rememberSaveable { mutableStateOf(initialSelection) }
    // Dismiss requests call this empty function, so the dialog stays on screen until the caller
    // stops composing it.
    val onCancel = fun() {}

    Dialog(onDismissRequest = onCancel) {
        // DpSize width is used as horizontal padding and height as vertical padding.
        ScreenScaffold(
            modifier = Modifier.padding(padding.width, padding.height).dialogBackground(),
            topBar = {
                topAppBar(
                    title = title,
                    startButtons = listOf(startButton),
                    endButtons = listOf(
                        { actionButton(R.drawable.baseline_check_24, onClick = { onItemsSelected(selection) }) }
                    ),
                    backgroundColor = Color.Transparent
                )
            },
        ) {
            LazyColumn(
                Modifier.fillMaxSize()
            ) {
                // Lazy list keys must be unique, so getKey must give distinct keys for the items
                // in the list.
                items(
                    count = items.size,
                    key = { getKey(items[it]) },
                    contentType = { null },
                ) { index ->
                    val item = items[index]

                    // This local shadows the dialog's title parameter inside the row.
                    val title = getTitle(item)
                    val checked = selection.contains(getKey(item))
                    // With allowEmpty false and selection [a], unchecking a leaves [a] unchanged,
                    // so the box stays checked.
                    ListItemCheckbox(
                        modifier = Modifier.fillMaxWidth(),
                        title = title,
                        checked = checked,
                        onCheckedChange = {
                            // Without allowEmpty the last checked item cannot be unchecked
                            selection = if (it) selection + getKey(item)
                                        else if (!allowEmpty && selection.size <= 1) selection
                                        else selection - getKey(item)
                        }
                    )
                    // Every row, including the last one, is followed by a half-transparent
                    // divider.
                    Divider(
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
                    )
                }
            }
        }
    }
}
