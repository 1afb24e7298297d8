/*
 * Holds the folder stack, root title and icon resources, and click callbacks for navigation.
 */
package elroRix

import app.model2.MediaEntry

data class NavBarData(
    val foldersStack: List<MediaEntry.FolderEntry>,
    val rootFolderTitleRes: Int,
    val rootFolderIconRes: Int,
    val onRootClick: () -> Unit,
    val onFolderClick: (MediaEntry.FolderEntry) -> Unit
)
