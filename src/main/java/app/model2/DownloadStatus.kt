/*
 * The outcome of a download: in progress, failed with an error, or succeeded.
 */
package app.model2

enum class DownloadStatus {
    IN_PROGRESS,
    ERROR,
    SUCCESS,
}
