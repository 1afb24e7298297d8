/*
 * Formats a version's byte size for display and turns a count of seconds into minutes:seconds.
 */
package app.share

import android.content.Context
import android.text.format.Formatter
import app.model2.DocumentVersion

fun DocumentVersion.formatFileSize(context: Context): String? {
    val variant = preferredVariant ?: return null
    // Download-only versions report the trial size; a missing variant or size gives null.
    val byteCount = if (isDownloadOnly) {
        variant.trialSize
    } else {
        variant.size
    } ?: return null
    return Formatter.formatShortFileSize(context, byteCount)
}

fun formatDuration(seconds: Int): String {
    val minutes = seconds / 60
    val remainingSeconds = seconds % 60
    // 125 seconds gives 2:05, and minutes are not split into hours.
    return "$minutes:${remainingSeconds.toString().padStart(2, '0')}"
}
