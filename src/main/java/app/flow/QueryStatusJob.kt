/*
 * Reads the DownloadManager row for one download and saves an updated copy of the record: success
 * fills in the full size and local path, failure marks an error, and other statuses update
 * progress.
 */
package app.flow

import android.app.DownloadManager
import android.database.Cursor
import android.net.Uri
import app.model2.DownloadStatus
import app.model2.MediaFileDownload
import kotlinx.coroutines.CoroutineScope

/**
 * Check status for one download. Connect downloadManager and room database
 */
internal class QueryStatusJob(
    private val record: MediaFileDownload,
    private val manager: DownloadManager,
    private val repository: DownloadRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val query = DownloadManager.Query().setFilterById(record.downloadId)

        val cursor: Cursor = manager.query(query)
        // With no row for the id, the cursor is closed and the stored record is deleted instead of
        // updated.
        if (cursor.count == 0) {
            cursor.close()
            repository.deleteDownloadFor(record)
            return
        }

        cursor.moveToFirst()

        val bytesSoFar = repository.readInt(cursor, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)

        val downloadRecord = when (repository.readStatus(cursor)) {
            DownloadManager.STATUS_SUCCESSFUL -> {
                // The path from the local URI is used if present; otherwise the old path is kept.
                val fileUri = Uri.parse(repository.stringValue(cursor, DownloadManager.COLUMN_LOCAL_URI))
                record.copy(
                    downloadedKb = record.totalSizeKb,
                    path = fileUri.path ?: record.path,
                    status = DownloadStatus.SUCCESS
                )
            }
            DownloadManager.STATUS_FAILED -> {
                record.copy(status = DownloadStatus.ERROR)
            }
            else -> {
                // Integer division by 1,000, so 2,499 bytes become 2 kB.
                record.copy(downloadedKb = bytesSoFar / 1_000)
            }
        }

        cursor.close()
        repository.saveRecords(downloadRecord)
    }
}
