/*
 * Shows a dropdown of folder actions whose entries are chosen from the folder's isPersonal,
 * isOwned and isShared flags. Each entry only forwards its click to the matching callback, and the
 * caller owns the expanded state and closing.
 */
package annotations.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import lookup.ui.common.DropdownItem
import app.model2.AnnotationFolder

@Composable
fun FolderMenu(
    folder: AnnotationFolder,
    expanded: Boolean,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onDismiss: () -> Unit,
    onGetFolderInfo: () -> Unit,
    onEditFolderName: () -> Unit,
    onShareFolder: () -> Unit,
    onStopFolderShare: () -> Unit,
    onDeleteFolder: () -> Unit,
    onUnsubscribeFolder: () -> Unit,
) {
    // Visibility follows expanded alone; onDismiss is only the dismiss request, so the caller must
    // set expanded back to false itself.
    DropdownMenu(
        modifier = Modifier.wrapContentSize()
            .background(MaterialTheme.colors.onBackground),
        expanded = expanded,
        onDismissRequest = onDismiss,
        offset = offset,
    ) {
        // The info entry has no condition and appears for every folder.
        DropdownItem(
            text = stringResource(2131886212),
            onClick = onGetFolderInfo,
        )
        // Renaming needs a folder that is both non-personal and owned, the same test as delete
        // below.
        if (!folder.isPersonal && folder.isOwned) {
            DropdownItem(
                text = stringResource(2131886210),
                onClick = onEditFolderName,
            )
        }
        // Sharing is offered for any non-personal folder, whether owned or not.
        if (!folder.isPersonal) {
            DropdownItem(
                text = stringResource(2131886213),
                onClick = onShareFolder,
            )
        }
        // Stop-sharing checks ownership and the shared flag but not isPersonal.
        if (folder.isOwned && folder.isShared) {
            DropdownItem(
                text = stringResource(2131886214),
                onClick = onStopFolderShare,
            )
        }
        if (!folder.isPersonal && folder.isOwned) {
            DropdownItem(
                text = stringResource(2131886209),
                onClick = onDeleteFolder,
            )
        }
        // Any folder not owned gets unsubscribe; for example isOwned false and isPersonal false
        // shows info, share and unsubscribe.
        if (!folder.isOwned) {
            DropdownItem(
                text = stringResource(2131886215),
                onClick = onUnsubscribeFolder,
            )
        }
    }
}
