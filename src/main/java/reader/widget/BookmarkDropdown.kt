/*
 * Renders the bookmark context menu as a dropdown with three entries: edit note, delete note and
 * delete bookmark. Each entry forwards its tap to the matching callback, and the caller controls
 * whether the menu is shown.
 */
package reader.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.menu.DropdownItem
import de.peltetro.lookup.R

@Composable
fun BookmarkDropdown(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onEditNote: () -> Unit,
    onDeleteNote: () -> Unit,
    onDeleteBookmark: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp)
) {

    // The menu shows only while expanded is true. Outside taps and back presses only call
    // onDismiss, so the caller must reset expanded itself. With the default zero offset, the menu
    // opens at its anchor.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = modifier
            .wrapContentSize()
            .background(colorResource(R.color.list_view)),
        offset = offset
    ) {
        // Entries do not close the menu; each callback must also clear expanded if the menu should
        // close after a tap.
        DropdownItem(
            text = stringResource(R.string.edit_note),
            color = colorResource(R.color.title_text),
            onClick = onEditNote
        )
        DropdownItem(
            text = stringResource(R.string.delete_note),
            color = colorResource(R.color.title_text),
            onClick = onDeleteNote
        )
        DropdownItem(
            text = stringResource(R.string.delete),
            color = colorResource(R.color.title_text),
            onClick = onDeleteBookmark
        )
    }
}
