/*
 * Holds folder data for the picker and checks a folder's uuid against the default folder id.
 */
package export.annotations

import app.model2.AnnotationFolder

data class FoldersState(
    val folders: List<AnnotationFolder> = emptyList(),
    val folderPickerState: FolderPickerState = FolderPickerState.Closed,
    val defaultFolderId: String? = null
) {
    fun isDefaultFolder(folder: AnnotationFolder) = folder.uuid == defaultFolderId
}
