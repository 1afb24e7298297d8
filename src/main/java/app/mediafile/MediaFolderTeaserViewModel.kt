/*
 * Reads the navigation arguments from SavedStateHandle at construction and, for teaser entries
 * only, starts one load. The load flags loading, waits two seconds, then asks the download DAO's
 * updateDownload for the teaser content using the version id, format and folder id. Success stores
 * the value as teaserData and failure stores the error; both turn loading off. All results go into
 * a single Compose state that the screen reads, and clearTeaserData resets only the error.
 */
package app.mediafile

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.DownloadDao
import app.domain.result.Result
import app.model2.DocumentFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class MediaFolderTeaserViewModel @Inject constructor(
    private val mediaLibraryRepository: DownloadDao,
    state: SavedStateHandle,
) : ViewModel() {

    private val uiState = mutableStateOf(MediaFolderState())
    val state: MediaFolderState
        get() = uiState.value

    /**
     * The !! makes construction throw if version_id, format, folder_id or title is missing; only
     * teaser falls back to false.
     */
    val versionId: Long = state.get<Long>("version_id")!!
    val format: DocumentFormat = state.get<DocumentFormat>("format")!!
    val folderId: Long = state.get<Long>("folder_id")!!
    val title: String = state.get<String>("title")!!
    val isTeaser: Boolean = state.get<Boolean>("teaser") ?: false

    /**
     * This runs after the property initializers above, because Kotlin runs them in textual order,
     * so isTeaser and the ids are already set here.
     */
    init {
        if (isTeaser) {
            loadFolder()
        }
    }

    private fun setState(newState: MediaFolderState) {
        uiState.value = newState
    }

    fun clearTeaserData() {
        setState(state.copy(error = null))
    }

    private fun loadFolder() {
        // Loading is set synchronously, before the coroutine starts, so the screen shows the
        // spinner during the two-second delay as well.
        setState(state.copy(isLoading = true))
        viewModelScope.launch {
            delay(2000L)
            when (val resource = mediaLibraryRepository.updateDownload(
                versionId,
                format,
                folderId
            )) {
                is Result.Success<*> -> {
                    // The cast throws if the success value is neither a String nor null.
                    setState(
                        state.copy(
                            isLoading = false,
                            teaserData = resource.value as String?
                        )
                    )
                }

                is Result.Error -> {
                    // Any earlier teaserData is kept; only the loading flag and error change.
                    setState(
                        state.copy(
                            isLoading = false,
                            error = resource.error
                        )
                    )
                }
            }
        }
    }
}
