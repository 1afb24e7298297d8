package app.reader.state

import app.editor.ReadingStatsTracker

/** The PDF reader's reading statistics, as its pager names the tracker. */
typealias ReadingStatisticsController = ReadingStatsTracker

/** Counts the reading time of [page] from now (the page shown). */
fun ReadingStatsTracker.startTracking(page: Int) = onPageChanged(page)

/** Stops counting: the reader is no longer shown. */
fun ReadingStatsTracker.stopTracking() = stopReading()
