/*
 * Builds the main screen's UI state by combining five repository flows into one StateFlow that
 * starts at construction, and holds Compose-observable state for the share-folder dialog. The
 * dialog goes from show, to an optional submit (Idle, then Loading, then Success or Fail), to
 * dismiss. Other methods forward navigation, link, statistics and offline-mode events to
 * repositories. They launch either in viewModelScope, which ends when the view model is cleared,
 * or in the injected applicationScope, which must be set before those methods run.
 */
package app.di

import app.model2.isNew

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import app.data2.SessionState
import app.data2.ContentDao
import app.data2.FileCache
import app.data2.InstallationApi
import app.data2.LinkHandler
import app.data2.PreferenceStore
import app.data2.PurchaseSource
import app.data2.RemoteDataSource
import app.data2.UserStore
import app.datastore.AppState
import app.domain.result.Result
import app.config.PakRequirement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LookupViewModel @Inject constructor(
    appStateRepository: PreferenceStore,
    accountRepository: InstallationApi,
    newsRepository: FileCache,
    private val deepLinksRepository: LinkHandler,
    private val annotationsRepository: ContentDao,
    private val statisticsRepository: RemoteDataSource,
    garraBexRepository: UserStore,
    migrationRepository: SessionState,
    private val readerLifecycleRepository: PurchaseSource,
) : ViewModel() {
    /**
     * Reading this lateinit property before it is injected throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var applicationScope: CoroutineScope
    /**
     * combine emits only after all five flows have emitted once, so until then uiState holds
     * MainUiState(). Lambda parameters bind by position: the fourth is the Boolean from
     * AppStateFlow and the fifth is the session value. navigationEnabled parses as AVAILABLE ||
     * (READER_REQUIRED && loggedIn), because && binds tighter than ||.
     */
    private val state = combine(
        accountRepository.observeLoginState(),
        garraBexRepository.observeCurrentUser(),
        newsRepository.observeFiles(),
        AppStateFlow(appStateRepository.observeFlags()),
        migrationRepository.observeSession(),
    ) { loggedIn, garraBex, news, feature, downloads ->
        val navigationEnabled = AppConfig.getAvailability() == Availability.AVAILABLE
                || AppConfig.getAvailability() == Availability.READER_REQUIRED && loggedIn
        // True for exactly these three PakRequirement values; any other value hides the tab.
        val showNewsTab = (AppConfig.getNavigationState() == PakRequirement.PAK_REQUIRED_FOR_READ
                || AppConfig.getNavigationState() == PakRequirement.PAK_REQUIRED_FOR_ACCESS
                || AppConfig.getNavigationState() == PakRequirement.OPEN)
        // False for an empty list; true as soon as any file reports isNew.
        val hasNewNews = news.firstOrNull { it.isNew() } != null
        MainUiState(navigationEnabled, showNewsTab, hasNewNews, feature, garraBex.isNotEmpty(), downloads)

    }.stateIn(viewModelScope, SharingStarted.Eagerly, MainUiState())
    val deepLinkState =
        deepLinksRepository.observeLinks()
    /**
     * Null means no dialog is shown. Because this is Compose state, a change recomposes every
     * composable that read it.
     */
    private val actionState: MutableState<AnnotationFolderSubscriptionState?> = mutableStateOf(null)

    init {
        viewModelScope.launch {
            // Refreshes only when the session is already active. It is launched in viewModelScope,
            // so clearing the view model cancels it.
            if (migrationRepository.isActive()) {
                migrationRepository.refreshSession()
            }
        }
    }

    fun clearDeepLinks() {
        deepLinksRepository.reset()
    }

    internal fun getActionState(): AnnotationFolderSubscriptionState? {
        return actionState.value
    }

    private fun setActionState(state: AnnotationFolderSubscriptionState?) {
        actionState.value = state
    }

    /**
     * Replaces any current action and starts it at Idle, so submitAnnotationFolder can move it on.
     */
    fun showShareFolderDialog(
        annotationFolderUuid: String,
        shareName: String,
        folderTitle: String
    ) {
        setActionState(
            AnnotationFolderSubscriptionState(
                subscriptionData = AnnotationUiState(
                    annotationFolderUuid = annotationFolderUuid,
                    shareName = shareName,
                    folderTitle = folderTitle
                ),
                status = LoadResult.Idle
            )
        )
    }

    /**
     * Routes whose name contains "reader" load the purchase for version_id, and every other route,
     * including a null route, restores purchases. versionId is null only when arguments are null,
     * since Bundle.getLong returns 0 for a missing key.
     */
    fun onReaderEntryOpened(currentEntry: NavBackStackEntry) {
        applicationScope.launch() {
            if (currentEntry.destination.route?.contains("reader") == true) {
                val versionId = currentEntry.arguments
                    ?.getLong("version_id")
                if (versionId != null) {
                    readerLifecycleRepository.loadPurchase(
                        versionId
                    )
                }
            } else {
                readerLifecycleRepository.restorePurchases()
            }
        }
    }

    val uiState = state

    /** Called with each new back stack entry of the main NavHost. */
    fun onBackStackEntryChanged(entry: NavBackStackEntry) = onReaderEntryOpened(entry)

    /**
     * Does nothing when no dialog is open. Loading is set before the launch. The outcome is copied
     * from the snapshot taken here, so it replaces any state set in the meantime, including null
     * from dismissAction. Only Success and Error update the status.
     */
    fun submitAnnotationFolder() {
        val currentState = getActionState()
        currentState ?: return

        val subscriptionData = currentState.subscriptionData

        setActionState(currentState.copy(status = LoadResult.Loading)
        )
        viewModelScope.launch {
            val result = annotationsRepository.submitFolder(subscriptionData.annotationFolderUuid)

            if (result is Result.Success) {
                setActionState(currentState.copy( status = LoadResult.Success))
            }
            if (result is Result.Error) {
                setActionState(currentState.copy( status = LoadResult.Fail(result.error)))
            }


        }
    }

    fun dismissAction() {
        setActionState(null)
    }

    fun handleDeepLink(link: Uri) {
        viewModelScope.launch {
            deepLinksRepository.processLink(link, false)
        }
    }

    fun syncStatistics() {
        applicationScope.launch {
            statisticsRepository.fetchAll()
        }
    }

    fun setOfflineMode(set: Boolean) {
        applicationScope.launch {
            readerLifecycleRepository.setPremium(set)
        }
    }


    /** Maps each app state update to whether the library was invalidated. */
    class AppStateFlow(
        private val upstream: Flow<AppState>
    ): Flow<Boolean> {
        /**
         * Each upstream AppState becomes its isLibraryInvalidated value, with one emission per
         * upstream emission.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(AppStateCollector(collector))
        }


        class AppStateCollector(private val collector: FlowCollector<Boolean>): FlowCollector<AppState> {
            override suspend fun emit(value: AppState) {
                collector.emit(value.isLibraryInvalidated)
            }
        }
    }
}
