package reader.widget

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Adds an audio attachment: opens the system's picker for an audio file. [onSelect] gets the
 * picked file's Uri; [onDismiss] is called when the picker is left without a file.
 */
@Composable
fun AttachmentButton(onDismiss: () -> Unit, onSelect: (Uri) -> Unit) {
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) onSelect(uri) else onDismiss()
    }
    LaunchedEffect(Unit) {
        picker.launch("audio/*")
    }
}

/** The audio attachment picker as the HTML reader's annotation side effects show it. */
object AttachmentButton {
    /** Shows the picker: [onClick] gets the picked audio file, [deleteImagePopup] drops the pending attachment when none is picked. */
    @Composable
    fun show(deleteImagePopup: () -> Unit, onClick: (Uri) -> Unit) =
        AttachmentButton(onDismiss = deleteImagePopup, onSelect = onClick)
}
