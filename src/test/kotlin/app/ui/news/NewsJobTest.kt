package app.ui.news

import de.peltetro.lookup.AppHost
import de.peltetro.lookup.BackendJobTest
import android.os.Looper
import app.createcategory.CreateCategoryEvent
import app.createcategory.CreateCategoryViewModel
import app.model2.News
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Loading the news feed, through the ViewModel that the app's Hilt graph creates for the news screen. */
class NewsJobTest : BackendJobTest() {

    private fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun refreshListsTheSeedNewsOfTheReadersCategoriesMarkedNew() {
        val provider = AppHost.viewModelProvider()

        // The seed's first news is for readers with the category "info"; the second for version 31, not in this library
        val categories = provider[CreateCategoryViewModel::class.java]
        categories.onCategoryTitleInputChanged("info")
        categories.submit()
        idleUntil { categories.state.event != null }
        assertEquals(CreateCategoryEvent.NavigateBack, categories.state.event)

        val viewModel = provider[NewsViewModel::class.java]
        var news: List<News> = emptyList()
        viewModel.refresh()
        idleUntil {
            news = runBlocking { withTimeout(1000) { viewModel.news.first() } }
            news.isNotEmpty() && !viewModel.uiState.isLoading && !viewModel.uiState.isRefreshing
        }

        assertNull(viewModel.uiState.error)
        assertEquals(listOf(1L), news.map { it.id })
        assertEquals("Willkommen bei LookUp", news.single().title)
        assertTrue(news.single().isNew)
        assertEquals(false, viewModel.isEmpty.value)
    }
}
