/*
 * Exposes, as a state flow, the list state for one version of one document, chosen by ids read
 * from the saved state, and offers actions that save version files and flip a version's flag
 * through the repositories. Document updates from the content repository pass through a custom
 * flow that, on each emission, reads the current library filter preferences once, finds the
 * matching version and builds a library item. The preferences come through a second custom flow
 * that maps user preferences to their filter part. The action methods launch in the view model
 * scope and do not wait for uiState.
 */
package app.versions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.AppDao
import app.data2.ContentApi
import app.data2.VersionStore
import app.datastore.LibraryFilterPreferences
import app.datastore.UserPreferences
import app.model2.Document3
import app.model2.DocumentVersion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ui.library.LibraryItem
import ui.library.FACTORY
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel class DocumentVersionViewModel @Inject constructor(
    private val documentsRepository: ContentApi,
    private val documentFilesRepository: VersionStore,
    userPreferencesRepository: AppDao,
    state: SavedStateHandle,
) : ViewModel() {

    /**
     * Throws IllegalStateException at construction if the argument is absent, while a missing
     * print shop flag defaults to false instead.
     */
    private val documentId: Long = checkNotNull(state.get<Long>("document_id"))
    private val printShopOnly: Boolean = state.get<Boolean>("printShopOnly") ?: false
    /**
     * Read with first() on each document emission, so a preference change alone does not produce a
     * new state.
     */
    private val preferences: Flow<LibraryFilterPreferences> =
        PreferenceFlowFilter(userPreferencesRepository.observeCount())
    private val versionId: Long = checkNotNull(state.get<Long>("version_id"))

    private val documentFlow: Flow<Document3?> =
        documentsRepository.observeDocumentPages(documentId)

    /**
     * Starts eagerly with null, so it stays null until the first document arrives, and is null
     * again whenever the document or the selected version is missing.
     */
    val uiState: StateFlow<DocumentVersionsListState?> = DocumentStateFlow(documentFlow).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null
    )

    fun syncVersionFiles() {
        // Does nothing if no state has been built yet or the state holds no library item.
        val state = uiState.value ?: return
        val libraryItem = state.libraryItem ?: return

        // Versions are saved one after another in a single coroutine, so an exception from one
        // save stops the rest.
        viewModelScope.launch {
            libraryItem.versions.forEach { version ->
                documentFilesRepository.saveVersionA(libraryItem.document.id, version.id)
            }
        }
    }

    /**
     * Uses the ids passed in, not the ones read from the saved state.
     */
    fun syncFileRange(documentId: Long, versionId: Long) {
        viewModelScope.launch {
            documentFilesRepository.saveVersionA(documentId, versionId)
        }
    }

    fun updatePrintShopFlag(version: DocumentVersion) {
        viewModelScope.launch {
            // Sends the opposite of the version's current isFavorite value for that single id.
            documentsRepository.filterVisiblePages(listOf(version.id), !version.isFavorite)
        }
    }

    private class PreferenceFlowFilter(
        private val upstream: Flow<UserPreferences>,
    ) : Flow<LibraryFilterPreferences> {

        override suspend fun collect(collector: FlowCollector<LibraryFilterPreferences>) {
            // Wraps the downstream collector so every user preferences value is forwarded as its
            // library filter part.
            upstream.collect(PreferenceFlowCollector(collector))
        }

        private class PreferenceFlowCollector(
            private val downstream: FlowCollector<LibraryFilterPreferences>,
        ) : FlowCollector<UserPreferences> {

            override suspend fun emit(value: UserPreferences) {
                downstream.emit(value.libraryFilterPrefs)
            }
        }
    }

    // Maps each document to the state of the selected version, or null if it is missing.
    private inner class DocumentStateFlow(
        private val upstream: Flow<Document3?>,
    ) : Flow<DocumentVersionsListState?> {

        override suspend fun collect(collector: FlowCollector<DocumentVersionsListState?>) {
            upstream.collect(DocumentStateCollector(collector))
        }

        /**
         * Inner, so emit can reach preferences, versionId and printShopOnly of the view model.
         */
        private inner class DocumentStateCollector(
            private val downstream: FlowCollector<DocumentVersionsListState?>,
        ) : FlowCollector<Document3?> {

            override suspend fun emit(value: Document3?) {
                // Example: if the document's versions have ids 3 and 5 and versionId is 5, the
                // state holds an item for version 5; with versionId 7, or a null document, the
                // state is null.
                val state = value?.let {
                    val libraryFilterPrefs = preferences.first()
                    val hideTrialPublications = libraryFilterPrefs.hideTrialPublications
                    it.versions
                        .firstOrNull { v -> v.id == versionId }
                        ?.let { version ->
                            LibraryItem.FACTORY.create(it, version, hideTrialPublications)
                        }
                        ?.let { item ->
                            DocumentVersionsListState(item, printShopOnly)
                        }
                }
                // Null is emitted as well, so collectors see the document or version disappear.
                downstream.emit(state)
            }
        }
    }
}
