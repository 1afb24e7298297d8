/*
 * Loads one news item by the navigation id, exposes it as Compose-observable screen state and
 * builds the file URL for its content. Loading runs once at construction, then the item is marked
 * read.
 */
package app.news.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.data2.FileCache
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NewsDetailsViewModel @Inject constructor(
    private val newsRepository: FileCache,
    state: SavedStateHandle,
) : ViewModel() {

    /**
     * Throws if the saved state has no id; any numeric argument type is widened to Long.
     */
    val newsId: Long = state.get<Number>("id")!!.toLong()
    private val uiState: MutableState<NewsDetailsScreenState> = mutableStateOf(NewsDetailsScreenState())

    init {
        viewModelScope.launch {
            val news = newsRepository.loadFile(newsId)
            this@NewsDetailsViewModel.state = this@NewsDetailsViewModel.state.copy(news = news)
            // Runs only after the state update, so a failed load skips marking read.
            newsRepository.markAsRead(newsId)
        }
    }

    var state: NewsDetailsScreenState
        get() = uiState.value
        private set(state) {
            uiState.value = state
        }

    fun getNewsFileUrl(): String {
        return "file://" + newsRepository.fileForId(newsId).absolutePath
    }
}
