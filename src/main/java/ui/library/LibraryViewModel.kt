/*
 * Gathers repository streams and view-model-held MutableStateFlows into StateFlows for the library
 * UI, and runs the actions that UI calls. Search text, sync status, sync errors, the dialog value,
 * filtered documents and canSyncFlow all meet in uiState. canSyncFlow itself joins the started
 * flag, the app flags, annotation sync and the refresh timer. sync writes syncStateFlow,
 * syncErrorState and lastRefreshTimeState, so each run flows back into uiState and the timer. A
 * preference callback is added in init and removed in onCleared, which ties its lifetime to this
 * view model.
 */
package ui.library

import ui.library.SocialAccountIssue as LibraryDialog
import ui.library.DownloadState as AnnotationUiState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data2.AppDao
import app.data2.ConfigSource
import app.data2.ContentApi
import app.data2.ContentDao
import app.data2.FileCache
import app.data2.InstallationApi
import app.data2.LegalSource
import app.data2.ListDao
import app.data2.MediaSource
import app.data2.PreferenceStore
import app.data2.SearchSource
import app.data2.SyncState
import app.data2.VersionStore
import app.domain.result.Result
import app.domain.usecase.SyncLibraryUseCase
import app.datastore.LayoutMode
import app.share.await
import app.share.calendarFromMillis
import app.share.isToday
import app.nav.util.ItemSelectionUtils
import app.model2.Document3
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LibraryViewModel @Inject internal constructor(
    internal val documentsRepository: ContentApi,
    internal val documentFilesRepository: VersionStore,
    private val categoriesRepository: ListDao,
    internal val userPreferencesRepository: AppDao,
    internal val legalDocumentsRepository: LegalSource,
    internal val clientStateRepository: ConfigSource,
    internal val annotationsRepository: ContentDao,
    internal val newsRepository: FileCache,
    internal val syncLibraryUseCase: SyncLibraryUseCase,
    private val registrationRepository: MediaSource,
    private val appStateRepository: PreferenceStore,
    internal val socialNetworksRepository: SearchSource,
    internal val accountRepository: InstallationApi
) : ViewModel() {

    private val preferencesUiFlow =
        LibraryFlow(userPreferencesRepository.observeCount())

    private val documentFilesFlow =
        documentFilesRepository.getVersionStream()

    /**
     * Holds the SyncType that sync's coroutine is running; sync sets it back to Idle as its last
     * step.
     */
    internal val syncStateFlow: MutableStateFlow<SyncType> =
        MutableStateFlow(SyncType.Idle)

    /**
     * Null means there is no error to show; each non-Local sync overwrites it, and clearSyncError
     * empties it.
     */
    internal val syncErrorState =
        MutableStateFlow<LibraryError?>(null)
    /**
     * Set only by refreshSelectedItem and reset only by clearSelectedItem.
     */
    internal val selectedItemState = MutableStateFlow<LibraryDialog?>(null)

    private val searchQueryState = MutableStateFlow("")

    private val settingsUiFlow =
        ItemsFlow(userPreferencesRepository.observeCount())

    private val appStateUiFlow =
        BooleanFlow(appStateRepository.observeFlags())

    private val annotationsFlow =
        annotationsRepository.observeSyncEnabled()

    private val documentsFlow = ListFlow(documentsRepository.observeDocuments())
        .flowOn(Dispatchers.Default)

    /**
     * Lazily means upstream collection starts with the first subscriber, and false is reported
     * until the repository emits.
     */
    internal val appStateFlow: StateFlow<Boolean> =
        appStateRepository.observePreferences().stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            false
        )

    private val screenStartedState = MutableStateFlow(false)

    /**
     * Starts at 0, so shouldRefreshFlow is true until the first sync finishes; sync stamps it
     * after every run, Local included.
     */
    internal val lastRefreshTimeState = MutableStateFlow(0L)

    /**
     * Read once at construction and moved only by updateClock, so shouldRefreshFlow re-evaluates
     * only on updateClock or a finished sync. Example: refreshed at time t and updateClock called
     * at t plus 31 minutes gives 1860000 > 1800000, so true.
     */
    private val clockState = MutableStateFlow(System.currentTimeMillis())

    // true once more than 30 minutes have passed since the last refresh
    private val shouldRefreshFlow =
        combine(lastRefreshTimeState, clockState) { lastRefresh, now ->
            now - lastRefresh > 1800000L
        }

    /**
     * Recomputed on the Default dispatcher whenever the settings, the search text or the documents
     * emit.
     */
    private val filteredDocumentsFlow =
        combine(
            settingsUiFlow,
            searchQueryState,
            documentsFlow,
            ResultBuilder()
        ).flowOn(Dispatchers.Default)

    /**
     * combine emits nothing until all four sources have produced a first value, so the
     * SyncStateSelector result waits for each of them.
     */
    private val canSyncFlow = combine(
        screenStartedState,
        appStateUiFlow,
        annotationsFlow,
        shouldRefreshFlow,
        SyncStateSelector()
    )

    /**
     * Eagerly started, so collection begins at construction; readers see LibraryState() until
     * CombineFlow first emits.
     */
    internal val uiState: StateFlow<LibraryState> =
        CombineFlow(
            arrayOf<Flow<*>>(
                preferencesUiFlow,
                searchQueryState,
                syncStateFlow,
                syncErrorState,
                filteredDocumentsFlow,
                canSyncFlow,
                documentFilesFlow,
                categoriesRepository.observeList(),
                selectedItemState
            )
        ).stateIn(
            scope = viewModelScope,
            started =
                SharingStarted.Eagerly,
            initialValue = LibraryState()
        )

    /**
     * Begins with an empty list before the repository's first emission.
     */
    internal val documentFilesUiState : StateFlow<AnnotationUiState> =
        ListWrapFlow(documentFilesRepository.observeLoadingVersions()).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            initialValue = AnnotationUiState(
                emptyList()
            )
        )

    /**
     * Every change reported by the preference store invalidates the cached versions.
     */
    private val preferenceListener =
            object : PreferenceStore.PreferenceCallback {
                override suspend fun onPreferenceChanged() {
                    documentFilesRepository.invalidateVersions()
                }
            }

    init {
        appStateRepository.addListener(preferenceListener)
    }

    /**
     * Pairs with addListener in init, so the callback is no longer registered after the view model
     * is cleared.
     */
    override fun onCleared() {
        appStateRepository.removeListener(preferenceListener)
    }

    /**
     * Any exception from fetching the token or from loadMedia is caught here, so a failure does
     * not cancel the sync that awaits this.
     */
    internal suspend fun registerFcmToken() {
        try {
            val token =
                FirebaseMessaging.getInstance().token.await()
            registrationRepository.loadMedia(token)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun setScreenStarted(started: Boolean) {
        screenStartedState.value =
            started
    }

    internal fun setSearchQuery(query: String) {
        searchQueryState.value =
            query
    }

    internal fun rememberView(view: LayoutMode) {
        viewModelScope.launch {
            userPreferencesRepository.saveItem(
                view
            )
        }
    }

    /**
     * Reads one snapshot and refreshes only when there is no update timestamp or it is not today.
     * For example, a stamp from yesterday triggers a refresh, while one from this morning skips
     * it.
     */
    internal fun refreshSubscriptionStatus() {
        viewModelScope.launch {
            val config =
                legalDocumentsRepository.observeDocuments()
                    .first()
            val updated =
                config?.updateTimestamp

            if (updated == null || !calendarFromMillis(updated).isToday) {
                legalDocumentsRepository.refreshDocuments()
            }
        }
    }

    /**
     * Local skips the remote block and only refreshes annotations, stamps the refresh time and
     * returns to Idle; every other type also runs the use case first.
     */
    internal fun sync(
        syncType: SyncType
    ) {
        viewModelScope.launch {
            syncStateFlow.value =
                syncType

            if (
                syncType !=
                SyncType.Local
            ) {
                // Marks a sync as in progress before execution; only the failure branch writes
                // false over it.
                newsRepository.saveFile(
                    SyncState(true)
                )

                val result =
                    syncLibraryUseCase.execute()

                if (
                    result.result is Result.Success<*>
                ) {
                    val pages =
                        documentsRepository
                            .observeDocuments()
                            .first()

                    // Orders by orderliness ascending and breaks ties by id descending. For
                    // example, two documents with equal orderliness and ids 3 and 7 come out as 7,
                    // then 3.
                    val sorted =
                        pages.sortedWith(
                            compareBy<Document3>(
                                Document3::orderliness,
                                { -it.id }
                            )
                        )

                    documentFilesRepository
                        .saveVersionList(
                            sorted
                        )

                    clientStateRepository
                        .loadConfig()

                    newsRepository.trimCache(
                        10
                    )

                    // Awaited inline, so the token lookup delays the annotation refresh and the
                    // Idle reset below.
                    registerFcmToken()
                } else {
                    newsRepository.saveFile(
                        SyncState(false)
                    )
                }

                // An API error wins over a plain Result.Error, and a success without an apiError
                // clears any earlier error.
                val apiError = result.apiError
                syncErrorState.value =
                    when {
                        apiError != null ->
                            LibraryError.ReaderError(
                                apiError
                            )

                        result.result is
                                Result.Error ->
                            LibraryError.SyncError

                        else -> null
                    }
            }

            // Runs for every sync type, after the remote steps when they apply.
            annotationsRepository
                .refreshAnnotations()

            lastRefreshTimeState.value =
                System.currentTimeMillis()

            // Kept as the last step, so uiState shows the running type until all work above has
            // finished.
            syncStateFlow.value =
                SyncType.Idle
        }
    }

    internal fun downloadLibraryItem(
        libraryItem: LibraryItem
    ) {
        // Launched in viewModelScope, so the selection work is cancelled together with the view
        // model.
        viewModelScope.launch {
            ItemSelectionUtils.applySelected(
                documentsRepository,
                libraryItem
            )
        }
    }

    internal fun updateClock() {
        clockState.value =
            System.currentTimeMillis()
    }

    internal fun refreshSelectedItem() {
        viewModelScope.launch {
            val lastSearch =
                socialNetworksRepository
                    .observeResults()
                    .first()

            // Clears the search results when no last-search time is stored or it falls on an
            // earlier day.
            if (
                lastSearch == null ||
                !calendarFromMillis(
                    lastSearch
                ).isToday
            ) {
                socialNetworksRepository.clearSearch()
            }

            val readerData =
                accountRepository
                    .observeInstallationsFlow()
                    .first()
            val socNetId =
                readerData?.socNetId
            val networks =
                socialNetworksRepository
                    .observeSearch().first()

            // With a null socNetId the predicate is false for every network, so network is null
            // and no dialog is posted.
            val network =
                networks.find {
                    socNetId != null &&
                            it.id == socNetId
                }

            // Only a deprecated network sets selectedItemState; otherwise the current value is
            // left unchanged.
            if (
                network != null &&
                network.isDeprecated
            ) {
                selectedItemState.value =
                    LibraryDialog.SocialAccountDeprecated(network)
            }
        }
    }

    internal fun clearSyncError() {
        syncErrorState.value =
            null
    }

    internal fun clearSelectedItem() {
        selectedItemState.value =
            null
    }

    internal fun openLibraryItem(
        libraryItem: LibraryItem
    ) {
        // PrefetchLoop receives the item and this view model and serves as the launched
        // coroutine's body.
        viewModelScope.launch(block = PrefetchLoop(libraryItem, this))
    }

    /** The document files repository (downloads, covers) the item actions use. */
    internal val documentFilesRepositoryOf: VersionStore get() = documentFilesRepository
}
