/*
 * Exposes the news screen's data and status to the UI. File and user flows from the injected
 * stores are turned into eager StateFlows. A collector started in init turns the FileCache's
 * cacheDir progress into loading or refreshing flags. Every change replaces the whole
 * NewsScreenState through copy, so the other fields keep their values.
 */
package app.ui.news

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.FileCache
import app.data2.PreferenceStore
import app.data2.UserStore
import app.domain.result.Result
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NewsViewModel @Inject constructor(
    private val newsRepository: FileCache,
    private val appStateRepository: PreferenceStore,
    garraBexRepository: UserStore,
) : ViewModel() {
    /**
     * Compose state, so composables that read getState() or uiState recompose when setState
     * assigns a new value.
     */
    private val state = mutableStateOf(NewsScreenState())
    private fun setState(newState: NewsScreenState) {
        state.value = newState
    }

    fun getState(): NewsScreenState {
        return state.value
    }

    val newsFlow = newsRepository.observeFiles()
    /**
     * Collects from creation onward and reads false until the first file list arrives.
     */
    val isEmpty: StateFlow<Boolean> = newsFlow.map { it.isEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * True when the current user value is non-empty; like isEmpty, it collects eagerly and starts
     * at false.
     */
    val hasGarraBex: StateFlow<Boolean> = garraBexRepository.observeCurrentUser().map { it.isNotEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun clearError() {
        setState(getState().copy(error = null))
    }

    init {
        // While a sync runs, show a refresh if news were loaded before, otherwise a full loading state
        viewModelScope.launch {
            // collectLatest cancels a block still suspended in first() when a newer status
            // arrives, so only the latest status sets the flags.
            newsRepository.cacheDir.collectLatest { syncDir ->
                if (syncDir.inProgress) {
                    // Takes one current flags value instead of subscribing to later ones.
                    val appState = appStateRepository.observeFlags().first()
                    if (appState.isNewsLoaded) {
                        setState(getState().copy(isRefreshing = true))
                    } else {
                        setState(getState().copy(isLoading = true))
                    }
                } else {
                    // Clears both flags, because either branch above may have set one.
                    setState(getState().copy(isLoading = false, isRefreshing = false))
                }
            }
        }
    }

    fun hasNewsItem(id: Long): Boolean {
        return newsRepository.fileForId(id).exists()
    }

    fun loadNews() {
        viewModelScope.launch {
            // Any result other than Result.Error leaves the state unchanged.
            when (val result = newsRepository.trimCache(10)) {
                is Result.Error -> {
                    // The error stays until clearError runs; a later successful load does not
                    // reset it.
                    setState(getState().copy(error = result.error))
                }

                else -> {}
            }
        }
    }

    /** The screen's state (loading, refreshing, error). */
    val uiState: NewsScreenState get() = getState()

    /** The news of the feed, as stored. */
    val news = newsFlow

    /** Whether an activation code is active (news can be read). */
    val hasPak: StateFlow<Boolean> = hasGarraBex

    /** Loads the news feed again (pull to refresh). */
    fun refresh() = loadNews()

    /** Whether the news item's content was downloaded. */
    fun isAvailable(id: Long): Boolean = hasNewsItem(id)
}
