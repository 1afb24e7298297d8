package app.db.entity

import app.model2.DownloadStatus
import app.model2.MediaFileDownload

data class MediaLibraryDownloadEntity(
    val downloadId: Long,
    val fileId: Long,
    val totalSize: Int,
    val downloadedSize: Int,
    val path: String,
    val status: DownloadStatus,
) {
    fun toModel(): MediaFileDownload {
        return MediaFileDownload(
            fileId = fileId,
            downloadId = downloadId,
            totalSizeKb = totalSize,
            downloadedKb = downloadedSize,
            path = path,
            status = status,
        )
    }

    companion object Factory {
        fun fromMediaFileDownload(mediaFileDownload: MediaFileDownload): MediaLibraryDownloadEntity {
            return MediaLibraryDownloadEntity(
                downloadId = mediaFileDownload.downloadId,
                fileId = mediaFileDownload.fileId,
                totalSize = mediaFileDownload.totalSizeKb,
                downloadedSize = mediaFileDownload.downloadedKb,
                path = mediaFileDownload.path,
                status = mediaFileDownload.status,
            )
        }
    }
}
