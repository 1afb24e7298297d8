package app.media

import app.data2.DownloadDao
import app.domain.result.Result
import app.model2.DocumentFormat
import app.model2.MediaEntry

/** Searches the media library of a version variant for [query] (the Java interface takes no named arguments). */
suspend fun DownloadDao.saveDownload(versionId: Long, format: DocumentFormat, query: String): Result<List<MediaEntry>> =
    saveDownload(versionId, format, query)
