/*
 * Holds the open folder path from the root down, where an empty stack means the root; resolveItems
 * uses it to choose the entries to list, and parentFolder is the folder one level up.
 */
package app.media

import app.model2.MediaEntry
import app.model2.MediaEntry.FolderEntry

data class NavigationState(
    val foldersStack: List<FolderEntry> = emptyList(),
) {
    val nonEmpty = foldersStack.isNotEmpty()
    val parentFolder = if (foldersStack.size > 1) foldersStack[foldersStack.lastIndex - 1] else null

    fun resolveItems(rootItems: List<MediaEntry>): List<MediaEntry> {
        return if (foldersStack.isEmpty()) {
            rootItems
        } else {
            val currentFolder = foldersStack.last()
            currentFolder.children
        }
    }
}
