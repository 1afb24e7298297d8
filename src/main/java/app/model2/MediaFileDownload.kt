/*
 * Snapshot of one file download's state, with progress as a fraction.
 */
package app.model2

data class MediaFileDownload(val fileId: Long, val downloadId: Long, val totalSizeKb: Int, val downloadedKb: Int, val path: String, val status: DownloadStatus) {

    val progress = downloadedKb.toFloat() / totalSizeKb.toFloat()
}
