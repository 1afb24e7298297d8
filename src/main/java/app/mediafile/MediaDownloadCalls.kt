package app.mediafile

import app.data2.DownloadDao
import app.domain.result.Result
import app.model2.DocumentFormat
import app.model2.SearchResult

// The media-file page's calls on the media library's downloads, with the types the repository returns.

/** The metadata of media file [fileId] of version [versionId] (the repository's file look-up). */
@Suppress("UNCHECKED_CAST")
suspend fun DownloadDao.fileMetadata(versionId: Long, format: DocumentFormat, fileId: Long): Result<SearchResult> =
    updateDownload(versionId, format, fileId) as Result<SearchResult>

/** Removes the downloads of [file]. */
suspend fun DownloadDao.deleteDownloadPart(file: SearchResult.FileResult) {
    deleteDownloads(file)
}

/** Downloads [metadata] into the media library with the rights of version [versionId]; returns the download's id. */
suspend fun DownloadDao.saveDownloadPart(metadata: SearchResult.FileResult, versionId: Long, format: DocumentFormat): Any? =
    saveDownloadPart(metadata, versionId, format)
