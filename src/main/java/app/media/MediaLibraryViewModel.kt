/*
 * Loads the media tree for one document version and exposes everything the browsing screen needs
 * as one StateFlow, combined from five sources: load phase, folder navigation, search state, the
 * repository's download stream and a one-shot result. Loading starts at construction. If a folder
 * name was given, the code resolves it to a file id, finds the folders leading to that file and
 * emits a navigation event for it. Folder actions rewrite a stack of folders and run only once the
 * tree is loaded. While search results are shown, the actions apply to the stack held inside those
 * results rather than the main one.
 */
package app.media

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data2.DownloadDao
import app.domain.result.Result
import app.model2.Document3 as Document
import app.model2.DocumentFormat
import app.model2.DocumentVersionWithPages
import app.model2.MediaEntry
import app.model2.MediaEntry.FileEntry
import app.model2.MediaEntry.FolderEntry
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class MediaLibraryViewModel @AssistedInject constructor(
    @Assisted val document: Document,
    @Assisted val versionWithPages: DocumentVersionWithPages,
    @Assisted val format: DocumentFormat,
    @Assisted val folderName: String?,
    private val mediaLibraryRepository: DownloadDao,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Idle is both the starting value and the value shown while a load is running.
     */
    private val selectionState = MutableStateFlow<LoadPhase>(LoadPhase.Idle)
    private val navigationState = MutableStateFlow(NavigationState())
    private val contentState = MutableStateFlow<SearchState>(SearchState.None)
    private val mediaFlow = mediaLibraryRepository.observeDownloads()
    /**
     * One-shot event for the UI; it stays set until clearResult writes null.
     */
    private val resultState = MutableStateFlow<ActionResult?>(null)

    /**
     * Eager sharing keeps state.value current from construction, which updateIfLoaded relies on
     * when it reads it synchronously; until combine has a value from all five sources, the default
     * MediaLibraryState() is shown.
     */
    val state: StateFlow<MediaLibraryState> = combine(
        selectionState,
        navigationState,
        contentState,
        mediaFlow,
        resultState,
    ) { loadPhase, navigation, searchState, downloads, result ->
        MediaLibraryState(
            treeState = loadPhase,
            globalNavState = navigation,
            searchState = searchState,
            downloads = downloads,
            event = result,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, MediaLibraryState())

    init {
        loadMediaFile()
    }

    private fun loadMediaFile() {
        // Without a variant format no load is started, so treeState stays Idle and every
        // navigation and search call is ignored.
        val variantFormat = versionWithPages.version.variant?.format ?: return
        viewModelScope.launch {
            // show loading indicator
            setStates(LoadPhase.Idle)
            // The success value carries the whole tree; on error, navigation and search are reset
            // along with the phase.
            when (val result = mediaLibraryRepository.resumeDownload(versionWithPages.version.id, variantFormat)) {
                is Result.Error -> setStates(LoadPhase.Error(result.error))
                is Result.Success -> {
                    val selectedState = LoadPhase.Selected(result.value)

                    // Only attempts to find and open a selected file if a folder name is provided.
                    if (folderName == null) {
                        setStates(selectedState)
                    } else {
                        // Resolves folderName to the id of a file that must then be located in the
                        // loaded tree.
                        val fileFind =
                            mediaLibraryRepository.findDownload(versionWithPages.version.id, variantFormat, folderName)
                        when (fileFind) {
                            is Result.Error -> {
                                setStates(selectedState)
                                // The lookup failure does not hide the tree: it still shows from
                                // the root, and the error goes out as a one-shot event.
                                resultState.value = ActionResult.Error(fileFind.error)
                            }

                            is Result.Success -> {
                                // The search starts at the tree's top level with an empty folder
                                // path.
                                val fileSearchResult =
                                    findFileInFolders(
                                        targetId = fileFind.value,
                                        entries = selectedState.tree.items,
                                    )
                                if (fileSearchResult != null) {
                                    // Opens the folders above the file so the listing shows where
                                    // it sits; the Navigate event then asks the UI to open the
                                    // file itself.
                                    setStates(
                                        loadState = selectedState,
                                        navigation = NavigationState(fileSearchResult.folderStack),
                                    )
                                    resultState.value =
                                        ActionResult.Navigate(fileSearchResult.file)
                                } else {
                                    // A file id that is not in the tree leaves the user at the
                                    // root without any event.
                                    setStates(loadState = selectedState)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Depth-first search for the file, collecting the folders on the way to it.
    private fun findFileInFolders(
        targetId: Long,
        entries: List<MediaEntry>,
        folderStack: List<FolderEntry> = emptyList(),
    ): FileSearchResult? {
        // Entries are visited in list order, and a folder is searched completely before its later
        // siblings, so the first match wins. Example: root [A[B[file 7]], file 7], target 7: the
        // path goes into A then B, and the result is file 7 with stack [A, B].
        for (i in entries) {
            when (i) {
                is FolderEntry -> {
                    val updatedStack = folderStack + i
                    findFileInFolders(
                        targetId = targetId,
                        entries = i.children,
                        folderStack = updatedStack,
                    )?.let { return it }
                }

                is FileEntry -> {
                    // The stack holds only the folders above the file, ordered from the root down.
                    if (i.id == targetId) return FileSearchResult(i, folderStack)
                }
            }
        }
        return null
    }

    /**
     * Every call clears search and, unless told otherwise, returns navigation to the root, so no
     * earlier search or path survives a reload.
     */
    private fun setStates(
        loadState: LoadPhase,
        navigation: NavigationState = NavigationState(),
    ) {
        selectionState.value = loadState
        navigationState.value = navigation
        contentState.value = SearchState.None
    }

    private fun sendAction(action: (NavigationState) -> NavigationState) =
        updateIfLoaded {
            applyAction(action, it)
        }

    private fun applyAction(
        action: (NavigationState) -> NavigationState,
        currentState: MediaLibraryState,
    ) {
        // Apply the action to whichever navigation state is currently active.
        // During search results, navigation is kept in `contentState` (SearchState.Results).
        // Outside of search, navigation lives in `navigationState`.
        when (val state = currentState.searchState) {
            is SearchState.Results -> {
                // Search results carry their own navigation, so browsing inside them leaves the
                // main stack as it was for when search is cleared.
                val updatedState = state.copy(
                    navigationState = action(state.navigationState),
                )
                contentState.value = updatedState
            }

            else -> navigationState.value = action(navigationState.value)
        }
    }

    /**
     * The check uses the combined snapshot, so actions made before the tree reaches Selected are
     * dropped rather than queued.
     */
    private fun updateIfLoaded(update: (MediaLibraryState) -> Unit) {
        val value = state.value
        if (value.treeState is LoadPhase.Selected) {
            update(value)
        }
    }

    /**
     * Going back to None also makes applyAction write to the main navigationState again.
     */
    private fun clearContentState(currentState: MediaLibraryState) {
        contentState.value = SearchState.None
    }

    private fun performSearch(query: String, currentState: MediaLibraryState) {
        val variantFormat = versionWithPages.version.variant?.format
        // A blank query or a missing format clears search instead of calling the repository.
        if (query.isBlank() || variantFormat == null) {
            clearContentState(currentState)
            return
        }
        viewModelScope.launch {
            contentState.value = SearchState.InProgress
            val result = mediaLibraryRepository.saveDownload(
                versionId = versionWithPages.version.id,
                format = variantFormat,
                query = query,
            )
            // The repository's answer replaces InProgress; the results start with their own, empty
            // navigation unless the returned value says otherwise.
            contentState.value = when (result) {
                is Result.Error -> SearchState.Error(result.error)
                is Result.Success -> SearchState.Results(result.value)
            }
        }
    }

    companion object {
        /**
         * Drops the deepest open folder, so [A, B, C] becomes [A, B].
         */
        private fun popFolder(navigationState: NavigationState): NavigationState =
            navigationState.foldersStack.toMutableList().apply {
                removeAt(lastIndex)
            }.let { navigationState.copy(foldersStack = it) }

        private fun truncateStackTo(
            folder: FolderEntry,
            navigationState: NavigationState,
        ): NavigationState {
            // Keeps the path up to and including the chosen folder. For [A, B, C], choosing B
            // (index 1) gives [A, B]; choosing C or a folder not on the path returns the state
            // unchanged.
            val index = navigationState.foldersStack.indexOf(folder)
            return if (index >= 0 && index < navigationState.foldersStack.size - 1) {
                navigationState.copy(foldersStack = navigationState.foldersStack.subList(0, index + 1))
            } else {
                navigationState
            }
        }

        private fun clearStack(navigationState: NavigationState): NavigationState =
            navigationState.copy(foldersStack = emptyList())

        /**
         * Appends without checking that the folder is a child of the current one, so callers must
         * pass an entry from the listed items.
         */
        private fun pushFolder(
            folder: FolderEntry,
            navigationState: NavigationState,
        ): NavigationState =
            navigationState.foldersStack.toMutableList().apply { add(folder) }
                .let { navigationState.copy(foldersStack = it) }

        fun provideFactory(
            assistedFactory: Factory,
            document: Document,
            version: DocumentVersionWithPages,
            format: DocumentFormat,
            folderName: String?,
        ): ViewModelProvider.Factory {
            // The requested model class is ignored; every request is answered with a view model
            // built from the arguments captured here.
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(document, version, format, folderName) as T
                }
            }
        }
    }

    fun navigateUp() {
        sendAction { popFolder(it) }
    }

    fun navigateToFolder(folder: FolderEntry) {
        sendAction { truncateStackTo(folder, it) }
    }

    fun navigateToRoot() {
        sendAction { clearStack(it) }
    }

    fun enterFolder(folder: FolderEntry) {
        sendAction { pushFolder(folder, it) }
    }

    fun search(query: String) {
        updateIfLoaded {
            performSearch(query, it)
        }
    }

    fun cacheMedia(id: Long) {
        // Runs loadDownload in the view model scope; its result is not fed into any state.
        viewModelScope.launch {
            mediaLibraryRepository.loadDownload(id)
        }
    }

    /**
     * Clears the current [ActionResult] from the UI state.
     *
     * Should be called after the UI has finished reacting to the event to prevent
     * it from being processed multiple times.
     */
    fun clearResult() {
        resultState.value = null
    }

    /**
     * Resets search-related UI state to its initial values.
     *
     * Clears the search results, error states, and any loading indicators
     * associated with search operations. Does nothing if the library data
     * is not yet loaded.
     *
     * This should be called when exiting search mode to restore the UI to
     * its default state.
     */
    fun resetState() {
        updateIfLoaded {
            clearContentState(it)
        }
    }

    /** Goes back to the folder above the open one. */
    fun navigateBack() = navigateUp()

    /**
     * Dagger supplies the repository and Application; callers provide only the four assisted
     * arguments, in this order.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted document: Document,
            @Assisted version: DocumentVersionWithPages,
            @Assisted format: DocumentFormat,
            @Assisted folderName: String?,
        ): MediaLibraryViewModel
    }

    /**
     * Pairs the matched file with the folder path leading to it, from the root down.
     */
    private data class FileSearchResult(
        val file: FileEntry,
        val folderStack: List<FolderEntry>,
    )
}
