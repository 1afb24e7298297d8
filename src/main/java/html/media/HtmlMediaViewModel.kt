/*
 * Loads one media item for the viewer. On creation it reads version_id and url from the navigation
 * arguments and calls VersionStore.findMedia inside viewModelScope. It then publishes the outcome
 * through the Compose-observable state, which starts at Loading.
 */
package html.media

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.VersionStore
import app.domain.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class HtmlMediaViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val documentFilesRepository: VersionStore
) : ViewModel() {
    /**
     * checkNotNull throws during construction if either argument is absent, so the route must
     * supply both.
     */
    val versionId: Long = checkNotNull(savedStateHandle["version_id"])
    private val url: String = checkNotNull(savedStateHandle["url"])

    var state by mutableStateOf<HtmlMediaState>(HtmlMediaState.Loading)
        private set

    init {
        viewModelScope.launch {
            // The local named state shadows the property, so each assignment qualifies it with
            // this@HtmlMediaViewModel.
            when (val state = documentFilesRepository.findMedia(versionId, url)) {
                is Result.Error -> {
                    this@HtmlMediaViewModel.state =
                        HtmlMediaState.LoadFail(state.error)
                }

                is Result.Success -> {
                    this@HtmlMediaViewModel.state =
                        HtmlMediaState.LoadSuccess(state.value)
                }
            }
        }
    }
}
