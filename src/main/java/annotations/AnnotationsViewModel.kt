/*
 * Holds the annotations screen state. Folders from annotationsRepository are re-sorted on each
 * emission, and the mode, progress, event and login sources are merged into one CommonState flow.
 * The menu entries in positions depend on the document format. updatePosition turns a chosen entry
 * into a mode change, and for export it first checks login and prefills an e-mail. Instances come
 * from ViewModelFactory through provideFactory, which passes in the per-document assisted
 * arguments.
 */
package annotations

import annotations.AnnotationEvent as AnnotationUiState

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import app.model2.AnnotationFolder as Annotation2
import annotation.titleComparator

import app.data2.AppDao
import app.data2.ContentDao
import app.data2.VersionStore as DocumentFilesRepository
import app.data2.InstallationApi
import app.data2.SyncController

import app.model2.DocumentVersionData as AnnotationEntityMapper
import app.model2.Document3
import app.model2.DocumentFormat
import app.model2.DocumentVersionWithPages

import app.reader2.tabs.TabAction as ScrollInfo
import app.reader2.tabs.TabActionsProvider as ScrollPositionStore

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import export.annotations.AnnotationExporter
import export.annotations.FolderPickerController

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AnnotationsViewModel @AssistedInject constructor(
    @Assisted val document: Document3,
    @Assisted val versionWithPages: DocumentVersionWithPages,
    @Assisted val format: DocumentFormat,
    @Assisted val settings: AnnotationEntityMapper?,
    @Assisted private val pageNumber: Int,
    val annotationsRepository: ContentDao,
    private val readerBackNavigationRepository: SyncController,
    val userPreferencesRepository: AppDao,
    val accountRepository: InstallationApi,
    val documentFilesRepository: DocumentFilesRepository
) : ViewModel(), ScrollPositionStore {


    /**
     * Each emitted list is sorted with titleComparator, so screens never depend on the order the
     * repository returns.
     */
    val annotationsFlow: Flow<List<Annotation2>> = annotationsRepository.observeAllFolders().map {
        it.sortedWith(titleComparator)
    }

    /**
     * Plain mutable sources written directly by setMode, resetMode, resetEvent and updatePosition;
     * state observes them through combine.
     */
    val modeState: MutableStateFlow<InteractionMode> = MutableStateFlow(InteractionMode.None)
    val progressState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val eventState: MutableStateFlow<AnnotationUiState> = MutableStateFlow(AnnotationUiState.None)

    val loggedInFlow: Flow<Boolean> = accountRepository.observeLoginState()

    /**
     * combine emits only after every source has emitted once, so until loggedInFlow emits, state
     * stays at the default CommonState with isReaderLoggedIn false. Eagerly starts collecting at
     * creation and runs for the life of viewModelScope, so state stays current even with no
     * collectors.
     */
    val state = combine(
        modeState,
        progressState,
        eventState,
        loggedInFlow,
        ::CommonState
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = CommonState()
    )


    val layout = AnnotationExporter(this)
    val navigator = FolderPickerController(this)

    /**
     * As a when expression this must cover every DocumentFormat; HTML documents get only the
     * folder-creation entry, so export is never offered for them.
     */
    override val positions: List<ScrollInfo> = when (format) {
        DocumentFormat.PDF -> listOf(
            AnnotationAction.ANNOTATION_FOLDERS_CREATE,
            AnnotationAction.ANNOTATIONS_EXPORT,
        )

        DocumentFormat.HTML -> listOf(
            AnnotationAction.ANNOTATION_FOLDERS_CREATE
        )
    }

    /**
     * Folder creation changes the mode at once, while export launches a coroutine, so its mode
     * change or event lands later. Any other action falls through with no effect.
     */
    override fun updatePosition(action: ScrollInfo) {
        when (action) {
            AnnotationAction.ANNOTATION_FOLDERS_CREATE -> {
                setMode(InteractionMode.FolderCreation)
            }

            AnnotationAction.ANNOTATIONS_EXPORT -> viewModelScope.launch {
                // Waits for the first login value instead of reading state, which may still hold
                // the default false.
                val loggedIn = accountRepository.observeLoginState().first()

                if (!loggedIn) {
                    // The LoginRequired event stays set until resetEvent clears it.
                    eventState.value = AnnotationUiState.LoginRequired
                } else {
                    val lastEmail = annotationsRepository.observeLastEmail().first()

                    // Prefill with the last used e-mail, else the account login unless it is a social login
                    val emailInputText = lastEmail ?: accountRepository.observeInstallationsFlow().first()?.let {
                        // Example: with no last e-mail and an installation whose socNetId is set,
                        // the field starts as ""; with a null installation, the trailing ?: also
                        // yields "".
                        if (it.socNetId != null) {
                            ""
                        } else {
                            it.login
                        }
                    } ?: ""
                    // EmailExport computes isValid from this text when it is built, so an empty
                    // prefill starts out as invalid when isValidEmail rejects "".
                    setMode(InteractionMode.EmailExport(emailInputText))
                }
            }
        }
    }

    fun resetMode() {
        modeState.value = InteractionMode.None
    }

    fun resetEvent() {
        eventState.value = AnnotationUiState.None
    }

    fun setMode(newState: InteractionMode) {
        modeState.value = newState
    }

    companion object {
        /**
         * The returned factory ignores modelClass and always builds AnnotationsViewModel. The
         * unchecked cast is only correct when that class is requested.
         */
        fun provideFactory(
            assistedFactory: ViewModelFactory,
            document: Document3,
            version: DocumentVersionWithPages,
            format: DocumentFormat,
            settings: AnnotationEntityMapper?,
            pageNumber: Int
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {

                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(
                        document = document,
                        version = version,
                        format = format,
                        settings = settings,
                        pageNumber = pageNumber
                    ) as T
                }
            }
        }
    }

    @AssistedFactory
    interface ViewModelFactory {
        fun create(
            document: Document3,
            version: DocumentVersionWithPages,
            format: DocumentFormat,
            settings: AnnotationEntityMapper?,
            pageNumber: Int,
        ): AnnotationsViewModel
    }
}
