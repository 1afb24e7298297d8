package app.htmlreader

import app.data2.RemoteDataSource

/**
 * The HTML reader's reading statistics, recorded through the statistics store
 * ([RemoteDataSource], `StatisticsRepository`): the opening of a document and the time spent
 * on each spine file.
 */
class ReadingStatistics(private val statistics: RemoteDataSource) {

    /** Records that the document [documentId] was opened ([isEpub]: as a trial). */
    suspend fun fetchStatus(documentId: Long, isEpub: Boolean) {
        statistics.fetchStatus(documentId, isEpub)
    }

    /** Records [durationSeconds] of reading the spine file [fileId] of [documentId]. */
    suspend fun fetchFeed(documentId: Long, fileId: String, durationSeconds: Int, isEpub: Boolean) {
        statistics.fetchFeed(documentId, fileId, durationSeconds, isEpub)
    }
}
