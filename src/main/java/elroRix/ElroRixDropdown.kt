/*
 * Draws a dropdown that offers a way back up the folder hierarchy: a root entry first, then one
 * entry for each folder in the stack except the last. Each entry closes the menu through
 * onDismissRequest and then calls the matching NavBarData callback, so the menu never stays open
 * after navigation. FolderItem and RootItem share one row layout of icon, spacer and single-line
 * title. RootItem takes its icon and title from resource ids, while FolderItem uses a fixed icon
 * and the folder's name.
 */
package elroRix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.model2.MediaEntry
import app.share.fontSizeResource
import app.share.spacing

@Composable
fun ElroRixDropdown(
    navBarData: NavBarData,
    expanded: Boolean,
    onDismissRequest: () -> Unit
) {
    // The menu background is the theme's primary colour at 10% alpha.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = Modifier.background(MaterialTheme.colors.primary.copy(alpha = 0.1f))
    ) {
        // Closes the menu first, then asks the caller to go to the root folder.
        DropdownMenuItem(onClick = {
            onDismissRequest()
            navBarData.onRootClick()
        }) {
            RootItem(
                navBarData.rootFolderTitleRes,
                navBarData.rootFolderIconRes
            )
        }
        // Every folder of the stack except the last one
        val navigationRange = navBarData.foldersStack.subList(0, navBarData.foldersStack.lastIndex)
        // For a stack of three folders, lastIndex is 2, so subList(0, 2) lists only the first two,
        // and the last folder gets no entry.
        for (folder in navigationRange) {
            // The lambda captures this iteration's folder, so each entry navigates to its own
            // folder.
            DropdownMenuItem(onClick = {
                onDismissRequest()
                navBarData.onFolderClick(folder)
            }) {
                FolderItem(folder)
            }
        }
    }
}

@Composable
internal fun FolderItem(
    folder: MediaEntry.FolderEntry,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = spacing(3), vertical = spacing(2)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it.
        Icon(
            painter = painterResource(2131230965),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(2131165275)),
            tint = Color.Unspecified
        )
        Spacer(Modifier.width(spacing(2)))
        // Long folder names are cut to one line and end with an ellipsis.
        Text(
            text = folder.name,
            fontSize = fontSizeResource(2131166071),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
internal fun RootItem(
    titleRes: Int,
    iconRes: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = spacing(3), vertical = spacing(2)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No tint is passed here, so the root icon uses Icon's default tint, unlike FolderItem.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(2131165275))
        )
        Spacer(Modifier.width(spacing(2)))
        Text(
            text = stringResource(titleRes),
            fontSize = fontSizeResource(2131166071),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
