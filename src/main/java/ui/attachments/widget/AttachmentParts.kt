package ui.attachments.widget

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.model2.Annotation2
import app.share.getFileUri as fileUriOf
import lookup.ui.common.DeleteDropdown as Dropdown

/** The file of an attachment, or null when it is not stored on this device. */
fun getFileUri(file: Annotation2, contentContext: Context): Uri? = file.fileUriOf(contentContext)

/** The long-press menu of an attachment: one "Delete" entry that runs [onDelete]. */
@Composable
fun DeleteDropdown(expanded: Boolean, onDelete: () -> Unit, onDismiss: () -> Unit) =
    Dropdown(expanded = expanded, onDismiss = onDismiss, onDeleteClick = onDelete)

/** Length of an audio attachment's recording in milliseconds; 0 when its file can't be read. */
fun audioDurationMillis(audio: Annotation2.Audio, context: Context): Long {
    val uri = audio.fileUriOf(context) ?: return 0L
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(context, uri)
        // A missing or non-numeric duration also gives 0.
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
    } catch (e: RuntimeException) {
        0L
    } finally {
        // Released on every path, after a failed read too, because each retriever holds native
        // resources.
        retriever.release()
    }
}

/** The audio section's choice of the recording to play. */
internal object AudioSection {
    fun setAudio(selectedState: MutableState<Annotation2.Audio?>, audio: Annotation2.Audio) {
        selectedState.value = audio
    }
}
