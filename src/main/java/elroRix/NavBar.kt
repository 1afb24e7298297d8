/*
 * Renders the folder navigation bar in two layouts from the same NavBarData. navBar shows the root
 * item when foldersStack is empty, and otherwise only the last folder, whose tap opens
 * ElroRixDropdown through a remembered flag. navBarSwitch lays out the root and every folder in
 * one row.
 */
package elroRix

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Folder navigation bar: the root, or the open folder with a drop-down of the folders above it. */
@Composable
fun navBar(navBarData: NavBarData, modifier: Modifier = Modifier) {
    // lastOrNull gives null on an empty stack, which picks the root branch.
    val current = navBarData.foldersStack.lastOrNull()
    if (current == null) {
        RootItem(
            navBarData.rootFolderTitleRes,
            navBarData.rootFolderIconRes,
            modifier.clickable { navBarData.onRootClick() },
        )
    } else {
        // remember keeps the flag across recompositions, and it starts closed again whenever this
        // branch re-enters composition.
        var expanded by remember { mutableStateOf(false) }
        Box(modifier = modifier.fillMaxWidth()) {
            FolderItem(current, Modifier.clickable { expanded = true })
            // The trailing lambda closes the menu by clearing the flag.
            ElroRixDropdown(navBarData, expanded) { expanded = false }
        }
    }
}

/** Navigation bar that lists the whole folder path, each entry clickable. */
@Composable
fun navBarSwitch(navBarData: NavBarData, modifier: Modifier = Modifier) {
    // weight(1f) lets the root fill the width the folders leave.
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        RootItem(
            navBarData.rootFolderTitleRes,
            navBarData.rootFolderIconRes,
            Modifier.weight(1f).clickable { navBarData.onRootClick() },
        )
        navBarData.foldersStack.forEach { folder ->
            FolderItem(folder, Modifier.clickable { navBarData.onFolderClick(folder) })
        }
    }
}
