/*
 * Keeps a ChapterReadingTracker's reading session in step with the shown page and the screen
 * lifecycle. A page change ends the current session and starts one for the new page. ON_STOP ends
 * the session, and ON_START starts it again for the current page. savedPage holds the tracked page
 * and is shared by both paths.
 */
package app.html.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import app.annotations.state.ChapterReadingTracker
import app.ui.util.OnLifecycleEvent as onLifecycleEvent

@Composable
fun SpineReadingTracker(statisticsController: ChapterReadingTracker, page: Int) {
    // -1 while no chapter is being tracked
    val savedPage = remember { mutableIntStateOf(-1) }

    LaunchedEffect(key1 = page) {
        // Skips a restart when this page is already tracked, for example after ON_START has set
        // savedPage to the same page.
        if (page != savedPage.intValue) {
            statisticsController.stopReading()
            statisticsController.startReadingChapter(page)
            savedPage.intValue = page
        }
    }

    onLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                statisticsController.startReadingChapter(page)
                savedPage.intValue = page
            }
            Lifecycle.Event.ON_STOP -> {
                statisticsController.stopReading()
                // Resetting to -1 marks that nothing is tracked, so the next page change starts a
                // fresh session.
                savedPage.intValue = -1
            }
            else -> {}
        }
    }
}
