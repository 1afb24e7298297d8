/*
 * Measures how long each page stays open and reports whole seconds per page. onPageChanged and
 * stopReading close the open reading window at the current time before starting a new one or
 * clearing it. Saving runs in the view model scope and happens only when the reader state is
 * Loaded.
 */
package app.editor

import androidx.lifecycle.viewModelScope
import annotation.resolveListIndex
import app.data2.RemoteDataSource
import app.reader.ReaderViewModel
import app.editor.ReaderSnapshot as SearchState
import kotlinx.coroutines.launch

class ReadingStatsTracker (
    private val viewModel: ReaderViewModel,
    private val statisticsRepository: RemoteDataSource) {
    private var currentReading: PageReadingData? = null

    data class PageReadingData(
        val pageIndex: Int,
        val readingStartTime: Long
    )

    /**
     * Repeated calls for the same page return early and keep the original start time, so one visit
     * is not split into several windows.
     */
    fun onPageChanged(pageIndex: Int) {
        val reading = currentReading
        if (reading != null && reading.pageIndex == pageIndex) return

        val now = System.currentTimeMillis()
        flushReading(now)
        currentReading = PageReadingData(pageIndex, now)
    }

    fun stopReading() {
        flushReading(System.currentTimeMillis())
        currentReading = null
    }

    private fun flushReading(now: Long) {
        currentReading?.let { reading ->
            val seconds = ((now - reading.readingStartTime) / 1000).toInt()
            saveReadingStats(reading.pageIndex, seconds)
        }
    }

    private fun saveReadingStats(pageIndex: Int, seconds: Int) {
        viewModel.viewModelScope.launch {
            val ready = viewModel.readerState
            if (ready is SearchState.Loaded) {
                // Passes the index mapped by resolveListIndex, not the raw pageIndex, together
                // with the document id and synced flag.
                val mappedIndex = resolveListIndex(ready.document, pageIndex, ready.pages.items)
                val id = ready.document.metadata.id
                val sync = ready.document.metadata.synced
                statisticsRepository.fetchRange(id, mappedIndex, seconds, sync)
            }
        }
    }

    /**
     * Suspends until the status call returns. It does nothing unless the reader state is Loaded.
     */
    suspend fun syncStatistics() {
        val s = viewModel.readerState
        if (s is SearchState.Loaded) {
            statisticsRepository.fetchStatus(
                s.document.metadata.id, s.document.metadata.synced
            )
        }
    }
}
