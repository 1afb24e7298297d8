/*
 * Lays out the reader's bottom bar as one evenly spaced row of icon buttons, three of which appear
 * only under a flag or a non-null bookmark type, so the spacing widens as entries drop out. The
 * bar holds no state: each tap calls its callback, and the bookmark menu's open flag comes in from
 * the caller and goes back out only through onBookmarkMenuDismiss.
 */
package reader.widget

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.editor.BookmarkType
import app.editor.bookmarkIconRes
import de.peltetro.lookup.R

/**
 * The PDF reader's bottom bar: the document's contents, the annotation tools (when [isEditable]),
 * the search, the page, the notes (when [notesEnabled]), the annotations, and the page's bookmark,
 * whose menu ([isBookmarkMenuOpen]) edits, clears or removes its note.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReaderBottomBar(
    bookmarkType: BookmarkType?,
    isBookmarkMenuOpen: Boolean,
    isEditable: Boolean,
    onContentsClick: () -> Unit,
    onEditClick: () -> Unit,
    onSearchClick: () -> Unit,
    onPageClick: () -> Unit,
    notesEnabled: Boolean,
    onNotesClick: () -> Unit,
    onAnnotationsClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    onBookmarkLongClick: () -> Unit,
    onBookmarkMenuDismiss: () -> Unit,
    onEditBookmarkText: () -> Unit,
    onClearBookmarkText: () -> Unit,
    onRemoveBookmark: () -> Unit,
) {
    Surface(Modifier.fillMaxWidth(), elevation = 8.dp) {
        // SpaceEvenly splits the leftover width into equal gaps around every child; with all seven
        // entries shown there are eight equal gaps.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            BarIcon(R.drawable.ic_table_of_contents_small, R.string.table_of_contents, onContentsClick)
            if (isEditable) BarIcon(R.drawable.ic_action_edit, R.string.edit_note, onEditClick)
            BarIcon(R.drawable.ic_search, R.string.search, onSearchClick)
            BarIcon(R.drawable.ic_baseline_share_24, R.string.action_share_menu, onPageClick)
            if (notesEnabled) BarIcon(R.drawable.notebook, R.string.notes, onNotesClick)
            BarIcon(R.drawable.ic_annotations_small, R.string.tab_annotations, onAnnotationsClick)
            // With bookmarkType null neither the icon nor its menu is composed, so
            // isBookmarkMenuOpen has no effect then.
            if (bookmarkType != null) {
                // combinedClickable comes before padding, so the tap and long-press area includes
                // the 12dp padding around the icon.
                Box(
                    Modifier
                        .combinedClickable(onClick = onBookmarkClick, onLongClick = onBookmarkLongClick)
                        .padding(12.dp)
                ) {
                    Icon(painterResource(bookmarkIconRes(bookmarkType)), contentDescription = stringResource(R.string.tab_bookmarks))
                    // Placed inside the Box, the menu is anchored to the bookmark icon; a tap
                    // outside it calls onBookmarkMenuDismiss.
                    DropdownMenu(expanded = isBookmarkMenuOpen, onDismissRequest = onBookmarkMenuDismiss) {
                        // The items do not close the menu themselves; it stays open until the
                        // caller sets isBookmarkMenuOpen to false.
                        DropdownMenuItem(onClick = onEditBookmarkText) { Text(stringResource(R.string.text)) }
                        DropdownMenuItem(onClick = onClearBookmarkText) { Text(stringResource(R.string.cancel)) }
                        DropdownMenuItem(onClick = onRemoveBookmark) { Text(stringResource(R.string.delete)) }
                    }
                }
            }
        }
    }
}

/**
 * Shared by the plain entries; description is a string resource read as the icon's content
 * description.
 */
@Composable
private fun BarIcon(icon: Int, description: Int, onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(painterResource(icon), contentDescription = stringResource(description)) }
}
