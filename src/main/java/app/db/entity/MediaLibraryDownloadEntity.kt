/*
 * Holds one media file download's progress in the "mediaLibraryDownloads" table and converts it to
 * and from MediaFileDownload, one field for one field. Rows are keyed by downloadId, so each
 * download id maps to a single row.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model2.DownloadStatus
import app.model2.MediaFileDownload

/**
 * The status property lives in a column named loadingStatus, and queries must use that name.
 */
@Entity(tableName = "mediaLibraryDownloads")
data class MediaLibraryDownloadEntity(
    @PrimaryKey
    val downloadId: Long,
    val fileId: Long,
    val totalSize: Int,
    val downloadedSize: Int,
    val path: String,
    @ColumnInfo(name = "loadingStatus")
    val status: DownloadStatus,
) {
    /**
     * Model sizes are in kilobytes. The entity columns drop the Kb suffix but hold the same
     * numbers, unconverted.
     */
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

        /**
         * Alias of fromMediaFileDownload with identical output.
         */
        fun fromRecord(record: MediaFileDownload): MediaLibraryDownloadEntity = fromMediaFileDownload(record)
    }
}
