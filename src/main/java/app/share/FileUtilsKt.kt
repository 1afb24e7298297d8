/*
 * Finds file names, media durations and cover paths on top of URIs and app storage. getFileName
 * prefers the display name a content provider reports. Audio annotations are found through
 * AppFileStorage by uuid, and their duration in milliseconds is read from the media metadata.
 * Documents and versions give cover file paths only while their cover status is LOADED, and null
 * otherwise.
 */
package app.share

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.net.toUri
import app.media2.AppFileStorage
import app.model2.Annotation2
import app.model2.CoverLoadingStatus
import app.model2.Document3
import app.model2.DocumentVersion
import de.peltetro.lookup.LookUpApplication

fun Uri.getFileName(context: Context): String? {
    var result: String? = null

    if (scheme.equals("content")) {
        val cursor = context.contentResolver.query(this, null, null, null, null)

        cursor?.use {
            if (it.moveToFirst()) {
                val displayNameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                result = it.getString(displayNameIndex)
            }
        }
    }
    // Reached for non-content schemes or when the provider gave no row or name: path /a/b/c.pdf
    // yields c.pdf, and a path without a slash is returned whole.
    if (result == null) {
        result = this.path
        val cut = this.path?.lastIndexOf('/') ?: -1
        if (cut != -1) {
            result = this.path?.substring(cut + 1)
        }
    }
    return result
}

fun Annotation2.Audio.getVideoDuration(context: Context): Int {
    val mmr = MediaMetadataRetriever()
    mmr.setDataSource(context, getFileUri(context))
    val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
    // A file with no duration entry gives 0.
    return durationStr?.toInt() ?: 0
}

fun Annotation2.getFileUri(context: Context): Uri? {
    return AppFileStorage
        .findFileByUuid(context, uuid)?.toUri()
}

fun Document3.getLocalPath(): String? =
    if (coverLoadingStatus == CoverLoadingStatus.LOADED) {
        AppFileStorage
            .coverFileFor(LookUpApplication.instance, id)
            .path
    } else {
        null
    }

fun DocumentVersion.getOutputPath(): String? =
    if (coverLoadingStatus == CoverLoadingStatus.LOADED) {
        AppFileStorage
            .coverFile(LookUpApplication.instance, documentId, id)
            .path
    } else {
        null
    }
