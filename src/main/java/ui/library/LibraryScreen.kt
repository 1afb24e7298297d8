/*
 * Renders the library screen from the view model's UI state, which is collected in a
 * lifecycle-aware way: a top bar with chips and an optional search row, the items as a list or
 * grid with pull-to-refresh, and loading, empty and error states. Per-item callbacks are bound to
 * the private helpers at the end. Each helper either navigates through the NavController, starts a
 * download through DownloadService, or forwards to the view model. Side effects run on lifecycle
 * start and stop, on changes to pendingSync (a sync is started), and on a Redirect navigation
 * event, which is reported back through onNavigationHandled.
 */
package ui.library

import android.content.Context
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import app.datastore.LayoutMode
import app.di.Route
import app.library.widget.DownloadBar
import app.library.widget.LibraryGridLayout
import app.library.widget.LibraryListLayout as LibraryList
import app.nav.util.navigateToItem
import app.ui.util.OnLifecycleEvent
import app.share.collectAsStateLifecycleAware
import app.share.readableError
import app.ui.dialog.AppErrorDialog
import app.ui.dialog.ErrorRetryDialog
import de.peltetro.lookup.R
import de.peltetro.lookup.service.DownloadService
import lookup.ui.common.EmptyWidget
import lookup.ui.common.LoadingWidget
import lookup.ui.common.PermissionRequest
import lookup.ui.common.ScreenScaffold
import lookup.ui.common.actionButton
import lookup.ui.common.topAppBar

@Composable
fun LibraryScreen(
    modifier: Modifier = Modifier,
    libraryViewModel: LibraryViewModel = hiltViewModel(),
    navController: NavController,
) {
    // The State object itself, not its value, is passed to the chip and search composables so they
    // read the current state themselves; the delegate below is for reads in this function.
    val uiState = libraryViewModel.uiState.collectAsStateLifecycleAware()
    val state by uiState
    // Last value reported by the list's scroll callback; null until the first report
    val dialogFlag = remember { mutableStateOf<Boolean?>(null) }

    ScreenScaffold(
        modifier = modifier,
        topBar = {
            Column {
                topAppBar(
                    title = stringResource(R.string.library_title),
                    startButtons = listOf(
                        { FiltersChipContent(navController, uiState) },
                        { CategoriesChipContent(navController, uiState) },
                        { SearchChipContent(navController) },
                    ),
                    endButtons = listOf({ LibraryListContent(libraryViewModel, uiState) })
                )
                if (state.libraryItems.count > 0) {
                    // The search row stays out of composition until the list first reports a
                    // scroll value. After that it shows when the flag is false or a query is
                    // typed, e.g. flag true with query "" hides it, while flag true with query "a"
                    // keeps it visible.
                    dialogFlag.value?.let { flag ->
                        AnimatedVisibility(visible = !flag || state.searchQuery.isNotEmpty()) {
                            // AnimatedSearchContent returns a function, which is invoked here with
                            // the AnimatedVisibility scope as its argument.
                            AnimatedSearchContent(libraryViewModel, uiState)(this)
                        }
                    }
                }
            }
        }
    ) {
        if (state.syncType != SyncType.Initial) {
            // A null item list returns from the whole content block, so the loading widget and
            // error dialogs below are not drawn either.
            val items = state.libraryItems.items ?: return@ScreenScaffold
            ContentWidget(
                modifier = Modifier.fillMaxSize(),
                libraryViewModel = libraryViewModel,
                syncType = state.syncType,
                hasFilter = state.hasFilter,
                items = items,
                libraryView = state.libraryViewState,
                navController = navController,
                onScrollOffset = { dialogFlag.value = it },
                coversLoading = state.coversLoading,
            )
        }
        // && binds tighter than ||, so this reads as (syncing and no items) or initial sync. A
        // PullToRefresh with 0 items shows the loading widget; with 5 items only the pull
        // indicator shows.
        if (state.syncType != SyncType.None && state.libraryItems.count == 0 || state.syncType == SyncType.Initial) {
            LoadingWidget(Modifier.background(MaterialTheme.colors.background))
        }
        when (val error = state.errorState) {
            is ErrorState.Failure -> {
                val message = readableError(error.error)
                AppErrorDialog(message) { libraryViewModel.dismissError() }
            }
            ErrorState.SyncFailed -> {
                // A failed sync only asks for a retry when there is nothing to show; with cached
                // items the failure gets no dialog.
                if (state.libraryItems.count == 0) {
                    ErrorRetryDialog {
                        // The error is dismissed before the retry sync is requested.
                        libraryViewModel.dismissError()
                        libraryViewModel.sync(SyncType.Retry)
                    }
                }
            }
            null -> {}
        }
    }

    OnLifecycleEvent { _, event ->
        when (event) {
            // On every start, subscription status, clock and selected item are refreshed before
            // the screen is marked started; ON_STOP clears that mark.
            Lifecycle.Event.ON_START -> {
                libraryViewModel.refreshSubscriptionStatus()
                libraryViewModel.updateClock()
                libraryViewModel.refreshSelectedItem()
                libraryViewModel.setScreenStarted(true)
            }
            Lifecycle.Event.ON_STOP -> { libraryViewModel.setScreenStarted(false)}
            else -> {}
        }
    }

    val pendingSync = state.pendingSync
    // Keyed on the value, so the effect reruns only when pendingSync changes; None starts nothing.
    LaunchedEffect(pendingSync) {
        if(pendingSync != SyncType.None) {
            libraryViewModel.sync(pendingSync)
        }
    }

    val navigationEvent = state.navigationEvent
    LaunchedEffect(navigationEvent) {
        if (navigationEvent is NavigationEvent.Redirect) {
            // popUpTo with inclusive = false clears the back stack above Home but keeps Home
            // itself.
            navController.navigate(Route.redirectUrl()) {
                popUpTo(Route.Home.route) { inclusive = false }
            }
            libraryViewModel.onNavigationHandled()
        }
    }

    // POST_NOTIFICATIONS is a runtime permission only from API 33; the empty callback means the
    // result is not acted on here.
    if (Build.VERSION.SDK_INT >= 33) {
        PermissionRequest("android.permission.POST_NOTIFICATIONS") { }
    }

    libraryViewModel.accountState.collectAsStateLifecycleAware()
}

@Composable
fun ToggleLibraryViewWidget(
    currentView: LayoutMode,
    viewModel: LibraryViewModel
) {
    // The button shows the icon of the other layout and switches to it, so LIST offers GRID and
    // GRID offers LIST.
    when(currentView){
        LayoutMode.LIST ->    actionButton(
            icon = R.drawable.ic_layout_grid,
            onClick = { viewModel.setLibraryView(LayoutMode.GRID) },
            )
        LayoutMode.GRID ->    actionButton(
            icon = R.drawable.ic_layout_list,
            onClick = { viewModel.setLibraryView(LayoutMode.LIST) },
            )
    }

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ContentWidget(
    modifier: Modifier = Modifier,
    libraryViewModel: LibraryViewModel,
    syncType: SyncType?,
    hasFilter: Boolean,
    items: List<LibraryItem>,
    libraryView: LayoutMode,
    navController: NavController,
    onScrollOffset: (Boolean) -> Unit,
    coversLoading: Boolean,
) {
    // Any value other than None counts as refreshing, including a null syncType.
    val isRefreshing = syncType != SyncType.None
    val context = LocalContext.current
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { libraryViewModel.sync(SyncType.PullToRefresh) },
    )

    // The pull gesture is enabled only when idle, so no new pull sync can start while one runs or
    // while syncType is null.
    Box(modifier = modifier.pullRefresh(pullRefreshState, enabled = syncType == SyncType.None)) {
       // The empty message waits until refreshing ends; hasFilter picks the filtered or the plain
       // empty text.
       if (items.isEmpty() && !isRefreshing)
           EmptyWidget(text = stringResource(if (hasFilter) R.string.library_empty_filtered else R.string.library_empty))

       // These lambdas capture the nav controller, context and view model, so both layouts receive
       // callbacks that take only the item.
       val isCoverLoading = { libraryItem: LibraryItem -> hasLoadingCover(coversLoading, libraryItem) }
       val onOpenLocation = { libraryItem: LibraryItem -> openItemLocation(navController, libraryItem) }
       val onDownload = { libraryItem: LibraryItem -> startDownload(context, libraryItem) }
       val onRequest = { libraryItem: LibraryItem -> openItemRequest(navController, libraryItem) }
       val onShowDialog = { libraryItem: LibraryItem -> showItemDialog(navController, libraryItem) }
       val onSelectItem = { libraryItem: LibraryItem -> selectItem(libraryViewModel, libraryItem) }
       val onItemAction = { libraryItem: LibraryItem -> handleItemAction(libraryViewModel, libraryItem) }
       val onOpenItem = { libraryItem: LibraryItem -> openItem(navController, libraryItem) }
       val onOpenItemDetail = { libraryItem: LibraryItem -> openItemDetail(navController, libraryItem) }

       // Changing libraryView crossfades between the two layouts, which receive the same arguments
       // in the same order.
       Crossfade(
           targetState = libraryView,
           label = "library view"
       ) { state ->
           Column {
               when (state) {
                   LayoutMode.LIST -> LibraryList(
                       Modifier.weight(1f).fillMaxSize(),
                       items,
                       isCoverLoading,
                       onOpenLocation,
                       onDownload,
                       onRequest,
                       onShowDialog,
                       onSelectItem,
                       onItemAction,
                       onOpenItem,
                       onOpenItemDetail,
                       { onScrollOffset(it) }
                   )

                   LayoutMode.GRID -> LibraryGridLayout(
                       Modifier.weight(1f).fillMaxSize(),
                       items,
                       isCoverLoading,
                       onOpenLocation,
                       onDownload,
                       onRequest,
                       onShowDialog,
                       onSelectItem,
                       onItemAction,
                       onOpenItem,
                       onOpenItemDetail,
                       { onScrollOffset(it) }
                   )
               }

               // Download state is collected inside the crossfade content; the bar appears only
               // while a current download exists. The pair's first element is the version, and its
               // second supplies the progress.
               val downloadState by libraryViewModel.downloadState.collectAsStateLifecycleAware()
               val download = downloadState.currentDownload
               if (download != null) {
                   DownloadBar(
                       version = download.first,
                       progress = download.second.progress,
                       queuedCount = downloadState.queuedCount,
                       onClick = { navController.navigate("library/downloads") },
                   )
               }
           }
       }

       PullRefreshIndicator(
           refreshing = syncType != SyncType.None,
           state = pullRefreshState,
           modifier = Modifier.align(Alignment.TopCenter),
       )
    }
}

private fun openItem(
    navController: NavController,
    libraryItem: LibraryItem,
) {
    // Opens the content of the newest downloaded version when both that version and its content
    // route exist. A null version or a null route falls through to the detail screen.
    if (libraryItem.newestDownloadedVersion?.let { version ->
            val route = Route.versionContentUrl(version)
            if (route != null) {
                navController.navigate(route)
                true
            } else {
                false
            }
        } == true) return

    openItemDetail(
        navController = navController,
        libraryItem = libraryItem,
    )
}

private fun openItemDetail(
    navController: NavController,
    libraryItem: LibraryItem,
) {
    // The last version's id is only passed when the item has a stable version
    navController.navigate(
        Route.libraryDetailUrl(
            productGroupId = libraryItem.document.id,
            productId = if (libraryItem.hasStableVersion) libraryItem.lastVersion.id else -1,
        )
    )
}

private fun hasLoadingCover(
    coversLoading: Boolean,
    libraryItem: LibraryItem,
): Boolean {
    // A cover shows as loading only for non-local items while covers are loading; local items
    // never do.
    return coversLoading && !libraryItem.isLocal
}

private fun openItemLocation(
    navController: NavController,
    item: LibraryItem,
) {
    // first() throws NoSuchElementException if the item has no versions.
    navController.navigate(
        Route.versionsListUrl(
            item.document.id,
            item.versions.first().id,
        )
    )
}

private fun startDownload(

    context: Context,
    libraryItem: LibraryItem,
) {
    // Without an active version nothing is started.
    val version = libraryItem.activeVersion ?: return

    DownloadService.startDownload(
        context = context,
        documentId = libraryItem.document.id,
        versionId = version.id,
    )
}

private fun openItemRequest(
    navController: NavController,
    item: LibraryItem,
) {
    // The purchase route is built from the last version's id.
    navController.navigate(
        Route.purchaseUrl(item.lastVersion.id)
    )
}

private fun showItemDialog(
    navController: NavController,
    item: LibraryItem,
) {
    // Delegates to the shared navigateToItem helper.
    navigateToItem(navController, item)
}

private fun selectItem(
    viewModel: LibraryViewModel,
    libraryItem: LibraryItem
) {
    // Forwards the selection to the view model.
    viewModel.selectedItem(libraryItem)
}
private fun handleItemAction(
    viewModel: LibraryViewModel,
    libraryItem: LibraryItem
)  {
    // Forwards the item to the view model's openLibraryItem.
    viewModel.openLibraryItem(libraryItem)
}
