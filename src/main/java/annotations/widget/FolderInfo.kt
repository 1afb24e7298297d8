/*
 * Shows a dialog with a folder's name and, if there is one, its description. The positive action
 * and any dismiss request both call onDismiss, so every way of closing the dialog has the same
 * result.
 */
package annotations.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.dialog.AppAlertDialog

@Composable
fun FolderInfo(name: String, description: String?, onDismiss: () -> Unit) {
    AppAlertDialog.show(
        onPositive = onDismiss,
        onRequestDismiss = onDismiss,
        bodyText = stringResource(R.string.close),
        popupWindow = {
            Column(
                Modifier.fillMaxWidth().wrapContentHeight(),
                Arrangement.Top, Alignment.Start
            ){
                Text(text = name, color = MaterialTheme.colorScheme.e())
                // A null description adds no second Text. An empty string still adds a Text that
                // shows nothing.
                if (description != null)
                    Text(text = description, color = MaterialTheme.colorScheme.e())
            }
        }
    )
}
