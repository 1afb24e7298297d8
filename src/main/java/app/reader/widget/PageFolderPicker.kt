package app.reader.widget

import androidx.compose.runtime.Composable

/** Picks some of [options] (by [optionKey]), [selected] checked at first; [action] stands beside the buttons. */
@Composable
fun <T : Any, K : Any> PickerPopup(
    title: String,
    options: List<T>,
    selected: List<K>,
    optionLabel: @Composable (T) -> CharSequence,
    optionKey: (T) -> K,
    action: @Composable () -> Unit = {},
    allowEmpty: Boolean = true,
    onConfirm: (List<K>) -> Unit,
) = app.textinput.PickerPopup(
    title = title,
    items = options,
    initialSelection = selected,
    getKey = optionKey,
    getTitle = optionLabel,
    startButton = action,
    allowEmpty = allowEmpty,
    onItemsSelected = onConfirm,
)
