/*
 * Measures how long each chapter stays open and reports the seconds to the statistics repository.
 * startReadingChapter closes the running interval and opens a new one, while stopReading closes it
 * without opening another. Each closed interval is sent from a coroutine in the view model's
 * scope. currentReading is the only state: the file being timed and its start time in
 * milliseconds.
 */
package app.annotations.state

import androidx.lifecycle.viewModelScope
import app.htmlreader.HtmlReaderViewModel
import kotlinx.coroutines.launch

class ChapterReadingTracker(private val viewModel: HtmlReaderViewModel) {

    data class ChapterReadingData(val fileId: String, val readingStartTime: Long)

    private var currentReading: ChapterReadingData? = null

    /** Stop timing the previous chapter (if any), persist progress, and set new context */
    private fun startReading(newFileId: String) {
        // Reopening the chapter already being timed keeps its original start time instead of
        // splitting the interval.
        if (currentReading?.fileId == newFileId) return
        val now = System.currentTimeMillis()
        currentReading?.let {
            // Integer division truncates: a start at 10_000 ms and now at 75_500 ms saves 65
            // seconds.
            saveReadingProgress(it.fileId, ((now - it.readingStartTime) / 1000).toInt())
        }
        currentReading = ChapterReadingData(newFileId, now)
    }

    fun startReadingChapter(chapterIndex: Int) {
        // Does nothing without a document view mode, and chapterIndex must be a valid index into
        // its chapters.
        viewModel.state.documentViewMode?.let { documentViewMode ->
            startReading(documentViewMode.chapters[chapterIndex].fileId)
        }
    }

    fun stopReading() {
        val now = System.currentTimeMillis()
        currentReading?.let {
            saveReadingProgress(it.fileId, ((now - it.readingStartTime) / 1000).toInt())
        }
        currentReading = null
    }

    suspend fun syncReadingProgress() {
        viewModel.state.document?.let { document ->
            viewModel.statisticsRepository.fetchStatus(
                documentId = document.id,
                isEpub = document.hasDownloadableVariant()
            )
        }
    }

    private fun saveReadingProgress(fileId: String, durationSeconds: Int) {
        viewModel.viewModelScope.launch {
            // The document is read when the coroutine runs, and with no document the interval is
            // dropped.
            viewModel.state.document?.let { document ->
                viewModel.statisticsRepository.fetchFeed(
                    documentId = document.id,
                    fileId = fileId,
                    durationSeconds = durationSeconds,
                    isEpub = document.hasDownloadableVariant()
                )
            }
        }
    }
}
